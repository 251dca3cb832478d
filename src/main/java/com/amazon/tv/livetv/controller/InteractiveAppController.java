/*
 * Asks a RemoteTvView to show or hide the interactive app and logs each request. The two methods
 * differ only in the integer command code they send.
 */
package com.amazon.tv.livetv.controller;

import amazon.media.tv.RemoteTvView;

import android.util.Log;

public class InteractiveAppController {

    private final RemoteTvView mTvView;

    public InteractiveAppController(RemoteTvView tvView) {
        mTvView = tvView;
    }

    public void showInteractiveApp() {
        Log.i("InteractAppController", "Sending an interactive app command to show the" +
                " interactive app");
        mTvView.sendInteractiveAppCommand(0);
    }

    public void hideInteractiveApp() {
        Log.i("InteractAppController", "Sending an interactive app command to hide the" +
                " interactive app");
        mTvView.sendInteractiveAppCommand(1);
    }
}
