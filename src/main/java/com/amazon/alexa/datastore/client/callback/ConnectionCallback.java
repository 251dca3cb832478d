package com.amazon.alexa.datastore.client.callback;

import com.amazon.alexa.datastore.client.DataStoreClient;
import com.amazon.alexa.datastore.client.error.DataStoreError;

/**
 * The listener interface for the result of connecting to the data store.
 */
public interface ConnectionCallback {
    void onConnect(DataStoreClient client);

    void onFailure(DataStoreError error);
}
