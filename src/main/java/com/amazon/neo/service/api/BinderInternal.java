/*
 * Uses reflection to find the hidden platform class and call its static getContextObject method,
 * which returns the process-wide binder context object. If any reflective step fails, it logs the
 * error and returns null.
 */
package com.amazon.neo.service.api;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

/**
 * Wrapper class to access hidden APIs from the com.android.internal.os.BinderInternal class.
 */
public class BinderInternal {
    private static final String TAG = "BinderInternal";

    @SuppressLint("PrivateApi")
    public IBinder getGlobalContextObject() {
        try {
            final Class<?> c = Class.forName("com.android.internal.os.BinderInternal");
            // The argument passed to invoke is ignored because the method is static; the result is
            // cast to IBinder.
            return (IBinder) c.getMethod("getContextObject").invoke(c);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "BinderInternal call failed!", e);
        }
        return null;
    }
}
