/*
 * Holds one shared instance with no data. getInstance creates it on the first call and returns
 * that same object on every later call.
 */
package com.amazon.tv.livetv.events;

public class LiveTvEvents$CancelOverlayTimeoutEvent {
    private static LiveTvEvents$CancelOverlayTimeoutEvent sInstance;

    private LiveTvEvents$CancelOverlayTimeoutEvent() {
    }

    public static LiveTvEvents$CancelOverlayTimeoutEvent getInstance() {
        if (sInstance == null) {
            sInstance = new LiveTvEvents$CancelOverlayTimeoutEvent();
        }
        return sInstance;
    }
}
