/*
 * Wraps a list of stations as a model with a fixed identifier, the given type and -1, keeping the
 * caller's list reference as is.
 */
package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.contentservice.model.BaseModel;

import java.util.List;

public class StationList extends BaseModel {
    private final List<Station> mStationList;

    public StationList(final String type, final List<Station> list) {
        super("com.amazon.livetv.stationlist", type, -1L);
        this.mStationList = list;
    }

    public List<Station> getStations() {
        return mStationList;
    }
}
