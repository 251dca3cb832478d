/*
 * Creates a ChannelManagerController from an item view and its tuned-state, activity-launch and
 * device-info dependencies. The controller's context comes from the view, and the controller is
 * bound to that view before it is returned.
 */
package com.amazon.tv.livetv.controller;

import android.view.View;

import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.TunedPlaybackState;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

public class ChannelManagerControllerFactory {

    public static ChannelManagerController newChannelManagerController(
            View itemView,
            TunedPlaybackState tunedPlaybackState,
            ActivityStarterWrapper activityStarterWrapper,
            SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        // The controller keeps these dependencies and reads them only on click, so their state at
        // click time decides which screen opens.
        ChannelManagerController controller = new ChannelManagerController(itemView.getContext(),
                tunedPlaybackState,
                activityStarterWrapper,
                smartTvDeviceInfoRepository);
        controller.setView(itemView);
        return controller;
    }
}
