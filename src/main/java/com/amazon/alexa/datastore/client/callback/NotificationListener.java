package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for receiving failure events of subscribe notifications.
 */
public interface NotificationListener {
    /**
     * Failure of subscribe notifications
     *
     */
    void onFailure(DataStoreError error, int traceId);
}
