/*
 * Receives the recorded-programs change broadcast. It injects its dependencies, marks the recorded
 * list URI for refresh through the invalidator, then schedules the lineup job.
 */
package com.amazon.tv.livetv.dvrcontentservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService;

import javax.inject.Inject;

public class RecordedProgramsChangeReceiver extends BroadcastReceiver {
    private final static String TAG = RecordedProgramsChangeReceiver.class.getSimpleName();
    @Inject
    Invalidator mInvalidator;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come before mInvalidator is read, because the field stays null until the
        // component fills it.
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i(TAG, "Received recorded programs change event");

        // Goes through the invalidator's debounced path for the recorded-list URI rather than
        // invalidating directly.
        mInvalidator.invalidateDebounced("livetv://record/list");

        // Scheduled after the invalidation on each broadcast, using the receiver's Context.
        RecastLineupJobService.scheduleJob(context);
    }
}
