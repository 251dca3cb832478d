/*
 * On a global content sync broadcast, starts the sync scheduler service with the
 * GLOBAL_CONTENT_SYNC trigger, then forwards the sync through LDSGlobalSyncHelper.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper;

import javax.inject.Inject;

/**
 * Triggered by Amazon content global sync change.
 */
public class GlobalSyncReceiver extends BroadcastReceiver {
    private static final String TAG = GlobalSyncReceiver.class.getSimpleName();

    @Inject
    LDSGlobalSyncHelper ldsGlobalSyncHelper;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i(TAG, "Received global amazon content sync request");
        SyncSchedulerService.Companion.startService(context, SyncTrigger.GLOBAL_CONTENT_SYNC);
        ldsGlobalSyncHelper.sendGlobalSyncIntent();
    }
}
