/*
 * Immutable event-bus message naming, by its input id string, the input whose channel-manager data
 * changed.
 */
package com.amazon.tv.livetv.feature_manage_channels.eventbus;

public class ChannelManagerInputUpdateEvent {
    private final String mInputId;

    public ChannelManagerInputUpdateEvent(String inputId) {
        mInputId = inputId;
    }

    public String getInputId() {
        return mInputId;
    }
}
