/*
 * Immutable event-bus message carrying the channel-manager filter that became current, fixed at
 * construction.
 */
package com.amazon.tv.livetv.feature_manage_channels.eventbus;

import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;

public class FilterUpdateEvent {
    private final ChannelManagerFilter mFilter;

    public FilterUpdateEvent(ChannelManagerFilter filter) {
        mFilter = filter;
    }

    public ChannelManagerFilter getFilter() {
        return mFilter;
    }
}
