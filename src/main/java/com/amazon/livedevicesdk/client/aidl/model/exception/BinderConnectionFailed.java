package com.amazon.livedevicesdk.client.aidl.model.exception;

/** The live device service's binder could not be obtained. */
public class BinderConnectionFailed extends Exception {
    public BinderConnectionFailed(String message) {
        super(message);
    }
}
