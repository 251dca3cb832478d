/*
 * Receives a broadcast and, without reading the intent, asks SyncSchedulerService to start a sync
 * tagged as a channel list change.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

/**
 * A receiver that starts a sync when the station list changes.
 */
public class StationListChangeReceiver extends BroadcastReceiver{
    private static final String TAG = StationListChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Received station list changed");

        // The CHANNEL_LIST_CHANGE trigger is passed along so the scheduler service can tell which
        // event started this sync.
        SyncSchedulerService.Companion.startService(context, SyncTrigger.CHANNEL_LIST_CHANGE, 500L);
    }
}
