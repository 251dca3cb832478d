/*
 * Opens ManageRecordingsActivity in response to a broadcast, naming the class by string within the
 * receiving context's package. The intent carries no extras, so the activity opens on its default
 * first tab.
 */
package com.amazon.tv.livetv.dvr;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Display Manage Recordings Activity
 */

public class OpenManageRecordingReceiver extends BroadcastReceiver {
    private static final String LOGGING_TAG = "OpenManageRecording";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i(LOGGING_TAG, "ON RECEIVE");
        Intent i = new Intent();
        // Needed because a receiver's context is not an activity, and starting an activity from it
        // requires a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName compName = new ComponentName(
                context,
                "com.amazon.tv.livetv.dvr.ManageRecordingsActivity");
        i.setComponent(compName);
        context.startActivity(i);
    }
}
