package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for the result of a put call; traceId is the id the call returned.
 */
public interface PutResultCallback {
    void onSuccess(int traceId);

    void onFailure(DataStoreError error, int traceId);
}
