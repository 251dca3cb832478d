/*
 * An immutable value that holds one channel id, set in the constructor and read through
 * getChannelId.
 */
package com.amazon.tv.livetv.events;

public class LiveTvEvents$ProgramUpdateEvent {
    private final long mChannelId;

    public LiveTvEvents$ProgramUpdateEvent(long channelId) {
        this.mChannelId = channelId;
    }

    public long getChannelId() {
        return this.mChannelId;
    }
}
