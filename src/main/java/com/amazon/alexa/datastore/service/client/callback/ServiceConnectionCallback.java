package com.amazon.alexa.datastore.service.client.callback;

/** Reports whether binding to the data store service succeeded. */
public interface ServiceConnectionCallback {
    void onConnect();

    void onFailure(String errorMessage);
}
