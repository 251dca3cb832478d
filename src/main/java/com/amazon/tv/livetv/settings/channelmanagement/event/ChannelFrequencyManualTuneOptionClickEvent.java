package com.amazon.tv.livetv.settings.channelmanagement.event;

import com.amazon.livetv.contentservice.station.Station;

/**
 * Encapsulates the user's clicking of the Frequency Manual Tune option.
 */
public class ChannelFrequencyManualTuneOptionClickEvent {
    /**
     * Set once at construction. The event always refers to the station the option was clicked for.
     */
    private final Station mStation;

    /**
     * Builds a new {@link ChannelFrequencyManualTuneOptionClickEvent}
     * @param station The station the option was clicked for
     */
    public ChannelFrequencyManualTuneOptionClickEvent(Station station) {
        mStation = station;
    }

    /**
     * Gets the station which the event corresponds to.
     * @return The station which the event corresponds to.
     */
    public Station getStation() {
        return mStation;
    }
}
