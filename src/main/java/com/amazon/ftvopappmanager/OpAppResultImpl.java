/*
 * Immutable outcome of an operation. The payload constructor always makes a SUCCESS with a null
 * reason and throwable; the reason constructors always make a FAILURE with a null payload. A
 * success can still have a null payload, as Void results do.
 */
package com.amazon.ftvopappmanager;

import com.amazon.ftvopappmanager.apix.OpAppResult;

class OpAppResultImpl<T> implements OpAppResult<T> {

    private final Status status;
    private final Reason reason;
    private final T payload;
    private final Throwable throwable;

    OpAppResultImpl(T payload) {
        this.status = Status.SUCCESS;
        this.payload = payload;
        this.reason = null;
        this.throwable = null;
    }

    OpAppResultImpl(Reason reason) {
        this(reason, null);
    }

    OpAppResultImpl(Reason reason, Throwable throwable) {
        this.status = Status.FAILURE;
        this.reason = reason;
        this.throwable = throwable;
        this.payload = null;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public Reason getReason() {
        return this.reason;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Throwable getThrowable() {
        return this.throwable;
    }

}
