package com.amazon.tv.livetv.settings.channelmanagement.event;

/**
 * Encapsulates the availability of the Frequency manual tune menu option.
 */
public class ChannelFrequencyManualInfoAvailableEvent {
    /**
     * Fixed at construction. True means the frequency manual tune option may be shown.
     */
    private final boolean mFrequencyManualTuneAvailable;

    /**
     * Builds a new {@link ChannelFrequencyManualInfoAvailableEvent}.
     * @param frequencyManualTuneAvailable Whether the manual tune option is available.
     */
    public ChannelFrequencyManualInfoAvailableEvent(boolean frequencyManualTuneAvailable) {
        mFrequencyManualTuneAvailable = frequencyManualTuneAvailable;
    }

    /**
     * Determines whether the frequency manual tune option is available.
     * @return whether the option is available.
     */
    public boolean isFrequencyManualTuneAvailable() {
        return mFrequencyManualTuneAvailable;
    }
}
