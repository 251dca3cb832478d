/*
 * Creates a ChannelGuideController with the item view's context and binds it to that same view, so
 * the view's clicks reach the controller.
 */
package com.amazon.tv.livetv.controller;

import android.view.View;

public class ChannelGuideControllerFactory {

    public static ChannelGuideController newChannelGuideController(View itemView, String ingressSource) {
        ChannelGuideController controller = new ChannelGuideController(itemView.getContext(), ingressSource);
        controller.setView(itemView);
        return controller;
    }
}
