/*
 * Handles the conflict-resolution broadcast by re-sending a recording rule, with the chosen
 * ConflictResolutionGroup, through RecordingOperationHandler. onReceive checks the action, then
 * calls goAsync so the work runs on an AsyncTask thread while the broadcast stays pending until
 * finish is called. Any other action is only logged.
 */
package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

/**
 * {@code BroadcastReceiver} for receiving the action to resolve the conflict used by the
 * ResolveConflict dialog within this package.
 *
 */

public class ResolveConflictReceiver extends BroadcastReceiver {

    private static final String TAG = ResolveConflictReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Log.i(TAG, "Received action: " + action);

        if ("com.amazon.tv.action.RESOLVE_RECORDING_CONFLICT".equals(action)) {
            // goAsync keeps the broadcast open after onReceive returns. The PendingResult must be
            // finished, which the finally block does even if building the request throws.
            final PendingResult pr = goAsync();

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The rule and resolution come from parcelable extras and are cast
                        // directly. A missing extra passes null to the builder, and a wrong type
                        // throws ClassCastException before anything is scheduled.
                        TvRecordingRuleRequest request = new TvRecordingRuleRequest.Builder()
                                .rule((TvRecordingRule) intent.getParcelableExtra(
                                        "recording_rule"))
                                .operation(TvRecordingRuleRequest.Operation.ADD_WITH_RESOLUTION)
                                .conflictResolution((ConflictResolutionGroup) intent
                                        .getParcelableExtra("resolve_conflict_resolution"))
                                .build();
                        String inputId = intent.getStringExtra("inputId");
                        // The application context is used because this runnable runs after
                        // onReceive has returned.
                        RecordingOperationHandler.scheduleRecording(context.getApplicationContext(),
                                inputId, request, null);
                    } finally {
                        // Remember to always call finish(), even if you might do other
                        // asynchronous things.  Otherwise you will cause an ANR for your app.
                        pr.finish();
                    }
                }
            });
        } else {
            Log.e(TAG, "Received invalid action: " + action);
        }
    }
}
