/*
 * Creates a WatchFromEarliestController and binds it to the given view before returning it.
 */
package com.amazon.tv.livetv.controller;

import android.view.View;

import com.amazon.tv.livetv.TimeShiftManager;

public class WatchFromEarliestControllerFactory {
    public static WatchFromEarliestController newWatchFromEarliestController(
            TimeShiftManager timeShiftManager,
            View view) {
        WatchFromEarliestController watchFromEarliestController =
                new WatchFromEarliestController(timeShiftManager);
        // The view is set after construction, so the click listener installed by the constructor
        // is bound to this view.
        watchFromEarliestController.setView(view);
        return watchFromEarliestController;
    }
}
