/*
 * Handles a debug broadcast by reading the debug topic from DebugSettings and posting it as a
 * DebugTopicEvent on the default EventBus. A null or empty topic is logged and nothing is posted.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.livetv.debug.DebugSettings;
import com.amazon.tv.livetv.debug.DebugTopicEvent;

import org.greenrobot.eventbus.EventBus;

public class DebugTopicUpdateReceiver extends BroadcastReceiver {
    private static final String TAG = "DebugTopicUpdateRecvr";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "Received debug topic update.");

        // The application context is passed so the settings do not hold the receiver's short-lived
        // context.
        DebugSettings debugSettings = getDebugSettings(context.getApplicationContext());
        String mockTopic = debugSettings.getDebugTopic();
        if (null == mockTopic || mockTopic.isEmpty()) {
            Log.w(TAG, "Debug topic is not set.");
            return;
        }

        EventBus.getDefault().post(new DebugTopicEvent(mockTopic));

    }

    /**
     * Package-private and overridable, so a subclass in this package can supply different
     * settings.
     */
    DebugSettings getDebugSettings(Context context) {
        return new DebugSettings(context);
    }
}
