/*
 * Base for context-menu strategies that gives subclasses a lazily created single-thread executor
 * and a Runnable that cancels a scheduled recording. A caller builds CancelRecordingActionRunnable
 * from a context, a station and a scheduled-recording id, then can submit it to
 * getExecutorService. Submitted tasks run off the calling thread, one at a time, in submission
 * order.
 */
package com.amazon.tv.livetv.strategy;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract public class BaseProgramContextMenuStrategy implements ContextMenuStrategy {
    private ExecutorService mSingleThreadedExecutorService;

    public static class CancelRecordingActionRunnable implements Runnable {
        /**
         * Held weakly so that a queued task does not keep the context alive. If the context has
         * been collected by the time run executes, the cancel is skipped and an error is logged.
         */
        private final WeakReference<Context> mContextWeakRef;
        private final Station mStation;
        private final long mScheduleRecordingId;

        public CancelRecordingActionRunnable(Context context, Station station, long scheduleRecordingId) {
            mContextWeakRef = new WeakReference<>(context);
            mStation = station;
            mScheduleRecordingId = scheduleRecordingId;
        }

        @Override
        public void run() {
            Context context = mContextWeakRef.get();
            if (context != null) {
                String.format("Calling cancel recording on Station input id : %s, Scheduled recording id : %s",
                        mStation.getPlaybackInputId(), Long.toString(mScheduleRecordingId));
                // Sends the station's playback input id together with the scheduled-recording id;
                // the last argument is passed as null.
                RecordingOperationHandler.cancelRecording(context, mStation.getPlaybackInputId(), mScheduleRecordingId, null);
            } else {
                Log.e("BaseProgramContextMenu", "Context is null from weak reference. Not calling cancel recording.");
            }
        }
    }

    public ExecutorService getExecutorService() {
        // Created on the first request and reused afterwards, so every task submitted through this
        // strategy shares one worker thread and runs in sequence.
        if (mSingleThreadedExecutorService == null) {
            mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadedExecutorService;
    }
}
