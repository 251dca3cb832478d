// Stand-in for the device-messaging SDK's OdotQueueMessageException.
package com.amazon.dcp.messaging;

public class OdotQueueMessageException extends Exception {

    public OdotQueueMessageException(String message) {
        super(message);
    }
}
