package com.amazon.tv;

import android.util.Log;

/**
 * Reports an exception that the code catching it cannot handle.
 */
public final class UnhandledException {
    private UnhandledException() {
    }

    public static void onException(String tag, Throwable e) {
        Log.e(tag, "Unhandled exception", e);
    }
}
