package com.amazon.alexa.router.common;

import android.os.IBinder;
import android.os.IInterface;

/** Turns the binder of a bound service into its interface, usually through Stub.asInterface. */
public interface BinderConverter<T extends IInterface> {
    T convertBinderToService(IBinder binder);
}
