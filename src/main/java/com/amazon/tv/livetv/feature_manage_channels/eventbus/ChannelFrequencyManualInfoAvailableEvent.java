/*
 * Immutable event-bus message with one flag, set at construction, saying whether frequency manual
 * tuning is available.
 */
package com.amazon.tv.livetv.feature_manage_channels.eventbus;

public class ChannelFrequencyManualInfoAvailableEvent {
    private final boolean mFrequencyManualTuneAvailable;

    public ChannelFrequencyManualInfoAvailableEvent(boolean frequencyManualTuneAvailable) {
        mFrequencyManualTuneAvailable = frequencyManualTuneAvailable;
    }

    public boolean isFrequencyManualTuneAvailable() {
        return mFrequencyManualTuneAvailable;
    }
}
