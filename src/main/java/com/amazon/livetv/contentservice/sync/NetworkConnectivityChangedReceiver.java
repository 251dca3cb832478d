/*
 * Starts a network-change sync one second after a connectivity broadcast, but only when
 * NetworkUtils reports that the device is connected; otherwise the broadcast only produces a log
 * line.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.NetworkType;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Listens to network connection changes and invoke sync when connected.
 */
public class NetworkConnectivityChangedReceiver extends BroadcastReceiver {

    /**
     * 1000 milliseconds, passed as the start delay.
     */
    private static final long NETWORK_CHANGED_SYNC_DELAY_MS = TimeUnit.SECONDS
            .toMillis(1);

    @Inject
    SyncScheduler syncScheduler;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i("NetworkChangedReceiver", "Network Connectivity Changed Event");
        // The check skips the request entirely while offline; the request itself also asks for a
        // connected network.
        if (NetworkUtils.isConnected(context)) {
            SyncSchedulerService.Companion.startService(
                    context, SyncTrigger.NETWORK_CHANGE, NETWORK_CHANGED_SYNC_DELAY_MS, NetworkType.CONNECTED);
        }
    }
}
