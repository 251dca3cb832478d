/*
 * Wraps a list of station groups as a single base model with a caller-supplied URI and expiration
 * time, keeping the same list reference that was passed in.
 */
package com.amazon.livetv.contentservice.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Equality and toString include the base model fields as well as the groups.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class StationGroupList extends BaseModel {
    @Getter
    private final List<StationGroup> mStationGroups;

    public StationGroupList(String uri, long expirationTime, List<StationGroup> stationGroups) {
        super("com.amazon.livetv.stationgrouplist", uri, expirationTime);

        mStationGroups = stationGroups;
    }
}
