package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for a failed contains call; traceId is the id the call returned.
 */
public interface ContainsResultCallback {
    void onFailure(DataStoreError error, int traceId);
}
