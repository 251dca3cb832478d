/*
 * Carries the ChannelManagerFilter that a channel list screen should now apply, as an EventBus
 * message.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

public class FilterUpdateEvent {
    private final ChannelManagerFilter mFilter;

    public FilterUpdateEvent(ChannelManagerFilter filter) {
        this.mFilter = filter;
    }

    public ChannelManagerFilter getFilter() {
        return mFilter;
    }
}
