/*
 * Reacts to a user location change broadcast: it counts the event in a metric, clears cached
 * account info, schedules a location update job, and starts a sync tagged with the location-change
 * trigger that needs a connected network.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.NetworkType;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.LocationUtils;
import com.amazon.tv.livetv.account.AccountManager;

import javax.inject.Inject;

public class UserLocationChangedReceiver extends BroadcastReceiver {
  private static final String TAG = "UserLocationChangedReceiver";

  @Inject SyncScheduler mSyncScheduler;
  @Inject AccountManager mAccountManager;

  @Override
  public void onReceive(final Context context, final Intent intent) {
    // Injection must run before the fields are used below, or mAccountManager would still be null
    // when resetAccountInfo is called.
    ContentServiceComponent.INSTANCE.get().inject(this);
    Log.i(TAG, "Received user location change event");
    GcsMetrics.getUserLocationChangeCountMetrics().report();
    mAccountManager.resetAccountInfo();
    LocationUtils.scheduleUpdateLocationJob(context);
    SyncSchedulerService.Companion.startService(
        context, SyncTrigger.USER_LOCATION_CHANGE, 0, NetworkType.CONNECTED);
  }
}
