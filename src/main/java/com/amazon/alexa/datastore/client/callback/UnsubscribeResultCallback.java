package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for the result of unsubscribing all subscriptions of a trace id.
 */
public interface UnsubscribeResultCallback {
    void onSuccess();

    void onFailure(DataStoreError error);
}
