/*
 * Immutable event-bus message carrying the station whose tags changed, stored as given.
 */
package com.amazon.tv.livetv.feature_manage_channels.eventbus;

import com.amazon.livetv.contentservice.station.Station;

public class StationTagUpdateEvent {
    private final Station mStation;

    public StationTagUpdateEvent(Station station) {
        mStation = station;
    }

    public Station getStation() {
        return mStation;
    }
}
