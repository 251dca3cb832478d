/*
 * Holds one shared instance with no data. getInstance creates it on the first call and returns
 * that same object on every later call.
 */
package com.amazon.tv.livetv.events;

public class LiveTvEvents$RestartOverlayTimeoutEvent {
    private static LiveTvEvents$RestartOverlayTimeoutEvent sInstance;

    private LiveTvEvents$RestartOverlayTimeoutEvent() {
    }

    public static LiveTvEvents$RestartOverlayTimeoutEvent getInstance() {
        if (sInstance == null) {
            sInstance = new LiveTvEvents$RestartOverlayTimeoutEvent();
        }
        return sInstance;
    }
}
