/*
 * Holds a list of ProgramEvent objects as a BaseModel, keyed by a URI and an expiration time.
 */
package com.amazon.livetv.contentservice.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProgramEventList extends BaseModel {
    public ProgramEventList(String uri, long expirationTime, List<ProgramEvent> programEvents) {
        // The fixed type string tags this model's kind for BaseModel.
        super("com.amazon.livetv.programeventlist", uri, expirationTime);
        mProgramEvents = programEvents;
    }

    private final List<ProgramEvent> mProgramEvents;
}
