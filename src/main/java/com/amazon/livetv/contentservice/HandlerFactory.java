/*
 * Returns a Handler bound to a HandlerThread's looper, starting the thread first if it is not
 * already running.
 */
package com.amazon.livetv.contentservice;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerFactory {

    public static Handler createHandlerWithThread(HandlerThread handlerThread) {
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }

        return new Handler(handlerThread.getLooper());
    }
}
