/*
 * Reacts to a subscription-change broadcast in three steps. It fills its injected field from the
 * shared content-service component, logs the event, and asks SyncSchedulerService to start with
 * SyncTrigger.SUBSCRIPTION_CHANGE, the value 0L and NetworkType.CONNECTED.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.NetworkType;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

import javax.inject.Inject;

public class SubscriptionChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "SubscriptionChangeReceiver";

    @Inject
    SyncScheduler syncScheduler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver is not constructed through the graph, so syncScheduler stays null until
        // this call fills it.
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i(TAG, "Received subscription change event");
        SyncSchedulerService.Companion.startService(context, SyncTrigger.SUBSCRIPTION_CHANGE, 0L, NetworkType.CONNECTED);
    }
}
