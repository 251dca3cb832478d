/*
 * Handles the cancel-recording broadcast. It reads the schedule row id from the intent extras,
 * then on a background thread loads that scheduled recording and asks the recording handler to
 * cancel it on its input. goAsync keeps the broadcast alive past onReceive until the background
 * work calls finish.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;

import dagger.Lazy;

import javax.inject.Inject;

public class CancelRecordingReceiver extends BroadcastReceiver {

    private final static String TAG = CancelRecordingReceiver.class.getSimpleName();

    @Inject
    Lazy<ScheduleRecordingManager> mScheduleRecordingManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Must run before the Lazy field is touched in the background task, which only captures
        // this instance.
        ContentServiceComponent.INSTANCE.get().inject(this);
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        final String id = extras.getString("id");
        Log.i(TAG, "Received action: " + action);
        // Called within onReceive; the returned result must be finished exactly once, which the
        // finally block below does.
        final PendingResult result = goAsync();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any other action is only logged, and the broadcast is still finished.
                    if ("com.amazon.tv.action.CANCEL_RECORDING".equals(action)) {
                        ScheduledRecording scheduledRecording = mScheduleRecordingManager.get().getById(id);
                        if (scheduledRecording == null) {
                            Log.e(TAG, "Error getting a null schedule recording model: " + id);
                        } else {
                            RecordingOperationHandler.cancelRecording(
                                    context.getApplicationContext(),
                                    scheduledRecording.getInputId(),
                                    Long.parseLong(scheduledRecording.getScheduleRecordingId()), null);
                        }
                    } else {
                        Log.e(TAG, "Received invalid action: " + action);
                    }
                } finally {
                    // Releases the broadcast even if the lookup or the cancel throws.
                    result.finish();
                }
            }
        });
    }
}
