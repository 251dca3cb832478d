/*
 * Immutable event-bus message carrying the station for which the frequency manual-tune option was
 * clicked, stored exactly as given.
 */
package com.amazon.tv.livetv.feature_manage_channels.eventbus;

import com.amazon.livetv.contentservice.station.Station;

public class ChannelFrequencyManualTuneOptionClickEvent {
    private final Station mStation;

    public ChannelFrequencyManualTuneOptionClickEvent(Station station) {
        mStation = station;
    }

    public Station getStation() {
        return mStation;
    }
}
