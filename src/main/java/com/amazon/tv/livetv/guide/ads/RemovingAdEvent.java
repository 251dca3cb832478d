/*
 * Holds no state; getInstance lazily creates one shared instance on first call, without
 * synchronization.
 */
package com.amazon.tv.livetv.guide.ads;

public class RemovingAdEvent {
    private static RemovingAdEvent sInstance;
    private RemovingAdEvent() {
    }

    public static RemovingAdEvent getInstance() {
        if (sInstance == null) {
            sInstance = new RemovingAdEvent();
        }
        return sInstance;
    }
}
