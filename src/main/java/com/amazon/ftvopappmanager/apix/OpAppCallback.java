package com.amazon.ftvopappmanager.apix;

/**
 * Has a single abstract method, so callers may pass a lambda or method reference.
 */
@FunctionalInterface
public interface OpAppCallback<T> {

    /**
     * Callback method to be invoked when an asynchronous operation has completed.
     * @param result Result of the asynchronous operation.
     */
    void onResult(OpAppResult<T> result);
}
