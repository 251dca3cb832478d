package com.amazon.tv.livetv.settings.channelmanagement.event;

/**
 * Event carrying an input id for channel management
 */
public class ChannelManagerInputUpdateEvent {

    /**
     * Set once and stored without validation.
     */
    private final String mInputId;

    /**
     * Constructor
     * @param inputId the input id
     */
    public ChannelManagerInputUpdateEvent(String inputId) {
        mInputId = inputId;
    }

    /**
     * Get the input id
     * @return the input id
     */
    public String getInputId() {
        return mInputId;
    }
}
