/*
 * On each broadcast the receiver injects its fields, refreshes the live service endpoint, reports
 * a metric, and asks SyncSchedulerService to start a sync tagged as a live routing change, with no
 * delay and a connected network required.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.NetworkType;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.metrics.Metrics;

import javax.inject.Inject;

public class LiveRoutingInfoChangedReceiver extends BroadcastReceiver {

    @Inject
    AmzEpgServiceClient mAmzEpgServiceClient;

    @Inject
    SyncScheduler mSyncScheduler;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Injection happens here rather than in a constructor because the system creates the
        // receiver; the fields stay null until this line runs.
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i("LiveRoutingInfoRcr", "Received live routing info change event");
        //update endpoints before the sync is started
        mAmzEpgServiceClient.updateLiveServiceEndpoint();
        Metrics.getLiveRoutingInfoChangedEvent().report();
        SyncSchedulerService.Companion.startService(context, SyncTrigger.LIVE_ROUTING_CHANGE, 0,
                NetworkType.CONNECTED);
    }
}
