/*
 * Holds one shared instance that carries no data. getInstance creates it on the first call and
 * returns that same object on every later call.
 */
package com.amazon.tv.livetv.events;

public class LiveTvEvents$TvInputConnectionRestoredEvent {
    private static LiveTvEvents$TvInputConnectionRestoredEvent sInstance;

    private LiveTvEvents$TvInputConnectionRestoredEvent() {
    }

    public static LiveTvEvents$TvInputConnectionRestoredEvent getInstance() {
        if (sInstance == null) {
            sInstance = new LiveTvEvents$TvInputConnectionRestoredEvent();
        }
        return sInstance;
    }
}
