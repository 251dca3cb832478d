package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.livetv.contentservice.station.Station;

/**
 * Event carrying a station whose favorite/hidden tag has changed.
 */
public class StationTagUpdateEvent {

    /**
     * Set once at construction. No null check is made.
     */
    private final Station mStation;

    public StationTagUpdateEvent(Station station) {
        mStation = station;
    }

    public Station getStation() {
        return mStation;
    }
}
