/*
 * Handles broadcasts that announce TV inputs being added, updated or removed. Added and updated
 * inputs get an INITIALIZE_PROGRAMS broadcast sent to their package through TIFUtils, and then a
 * settings sync job is scheduled. Removed inputs also schedule that sync job, and a
 * provider-remove sync starts as well. Other actions are ignored.
 */
package com.amazon.livetv.contentservice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.work.NetworkType;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

/**
 * Receiver for TvInput package change events
 */

public class TvInputChangeReceiver extends BroadcastReceiver {

    private static final String TAG = TvInputChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ContentServiceComponent.INSTANCE.get().inject(this);
        final String action = intent.getAction();
        final String inputId = intent.getStringExtra("inputId");
        final PersistableBundle metaBundle = new PersistableBundle();

        Log.i(TAG, String.format("Received TvInput change event: %s, for input: %s", action, inputId));

        // This check must come before the switch, because switching on a null String throws a
        // NullPointerException.
        if (action == null) {
            Log.e(TAG, "Received a null action from intent: " + intent.toString());
            return;
        }

        switch (action) {
            case "com.amazon.tv.action.TV_INPUT_ADDED":
                // pass trigger reason and inputId on to the sync job
                metaBundle.putString("action", action);
                metaBundle.putString("inputId", inputId);
            // The added case falls through to here with the bundle filled in. Updated events
            // arrive here directly, so their sync job gets an empty bundle.
            case "com.amazon.tv.action.TV_INPUT_INFO_UPDATED": // fall through
                if (inputId == null) {
                    Log.e(TAG, "Received a null inputId from intent: " + intent.toString());
                } else {
                    TIFUtils.sendInitializationBroadcast(context, TIFUtils.getPackageName(inputId));
                }
                // This runs even when inputId is null, so the sync is still scheduled without
                // initialization.
                LiveSettingsSyncService.scheduleSyncJob(context, metaBundle);
                break;
            case "com.amazon.tv.action.TV_INPUT_REMOVED":
                LiveSettingsSyncService.scheduleSyncJob(context, metaBundle);
                SyncSchedulerService.Companion.startService(context, 
                    SyncTrigger.PROVIDER_REMOVE, 0L, NetworkType.CONNECTED);
                break;
            default:
                break;
        }
    }
}
