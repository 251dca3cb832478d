// Stand-in for the sign-in service's MAPFuture: an answer that is already there.
package com.amazon.identity.auth.device.api;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MAPFuture<T> {
    private final T mResult;

    MAPFuture(T result) {
        mResult = result;
    }

    public T get() throws MAPCallbackErrorException, InterruptedException, ExecutionException {
        return mResult;
    }

    public T get(long timeout, TimeUnit unit)
            throws MAPCallbackErrorException, InterruptedException, ExecutionException, TimeoutException {
        return mResult;
    }
}
