/*
 * Creates a JumpToLiveController for the given time-shift manager and binds it to the item view,
 * so the view's clicks trigger the jump-to-live seek.
 */
package com.amazon.tv.livetv.controller;

import android.view.View;

import com.amazon.tv.livetv.TimeShiftManager;

public class JumpToLiveControllerFactory {

    public static JumpToLiveController newJumpToLiveController(TimeShiftManager timeShiftManager,
                                                               View itemView) {
        JumpToLiveController controller = new JumpToLiveController(timeShiftManager);
        controller.setView(itemView);
        return controller;
    }
}
