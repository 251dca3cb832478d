/*
 * Handles the broadcast it receives, logged as this package being replaced, by scheduling the live
 * settings sync job and then starting a sync tagged PACKAGE_UPDATED. That sync goes through the
 * two-argument startService overload, while the other receivers pass a delay and a network type.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService;

import javax.inject.Inject;

public class OnUpdateReceiver extends BroadcastReceiver {
    private static final String TAG = OnUpdateReceiver.class.getSimpleName();

    @Inject
    ProviderReportScheduler mProviderReportScheduler;

    @Override public void onReceive(final Context context, final Intent intent) {
        // Fields are injected on every broadcast because the system creates the receiver instance.
        ContentServiceComponent.INSTANCE.get().inject(this);

        Log.i(TAG, "My package replaced event received");
        // Schedule live settings sync after the package update
        LiveSettingsSyncService.scheduleSyncJob(context);
        // Start a sync for the package update
        SyncSchedulerService.Companion.startService(context, SyncTrigger.PACKAGE_UPDATED);
    }
}
