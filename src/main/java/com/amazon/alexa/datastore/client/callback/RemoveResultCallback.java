package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for a failed remove call; traceId is the id the call returned.
 */
public interface RemoveResultCallback {
    void onFailure(DataStoreError error, int traceId);
}
