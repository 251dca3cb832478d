package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for the value of a get call; traceId is the id the call returned.
 */
public interface GetResultCallback<T> {
    void onSuccess(T value, int traceId);

    void onFailure(DataStoreError error, int traceId);
}
