/*
 * A JobService that runs station preference syncs on an injected executor. onStartJob submits a
 * runnable that marks the preferences as changed and then calls sync with a shared callback. That
 * callback calls jobFinished with the stored parameters and clears the in-flight future.
 * onStartJob, onStopJob and the callback all synchronize on the service, guarding mJobFuture and
 * mJobParameters.
 */
package com.amazon.livetv.contentservice.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class StationPreferenceSyncService extends JobService {
    Lazy<StationPreferenceSync> mStationPreferenceSyncLazy;
    ExecutorService mExecutor;

    private Future<?> mJobFuture;
    private JobParameters mJobParameters;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the executor and the lazy sync before the system can call onStartJob.
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    @Override
    public synchronized boolean onStartJob(final JobParameters params) {
        // Returning false tells the system this start does no work, so only one sync runs at a
        // time.
        if (mJobFuture != null && !mJobFuture.isDone()) {
            //skip when previous task is in-flight
            return false;
        }

        mJobParameters = params;
        mJobFuture = mExecutor.submit(new StationPreferenceSyncRunnable(mStationPreferenceSyncCallback, mStationPreferenceSyncLazy));
        // Returning true means work continues on the executor and jobFinished will be called
        // later.
        return true;
    }

    @Override
    public synchronized boolean onStopJob(final JobParameters params) {
        if (mJobFuture != null && !mJobFuture.isDone()) {
            mJobFuture.cancel(true);
        }

        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }

    private StationPreferenceSync.SyncCompleteCallback mStationPreferenceSyncCallback = new StationPreferenceSync.SyncCompleteCallback() {
        @Override
        public void syncComplete(boolean needsReschedule) {
            synchronized (StationPreferenceSyncService.this) {
                jobFinished(mJobParameters, needsReschedule);
                mJobFuture = null;
            }
        }
    };

    private static class StationPreferenceSyncRunnable implements Runnable {
        private final StationPreferenceSync.SyncCompleteCallback mCallback;
        private final Lazy<StationPreferenceSync> mStationPreferenceSyncLazy;

        public StationPreferenceSyncRunnable(StationPreferenceSync.SyncCompleteCallback callback, Lazy<StationPreferenceSync> stationPreferenceSyncLazy) {
            mCallback = callback;
            mStationPreferenceSyncLazy = stationPreferenceSyncLazy;
        }

        @Override
        public void run() {
            // The lazy instance is first obtained here, on the executor thread, not in onCreate.
            StationPreferenceSync stationPreferenceSync = mStationPreferenceSyncLazy.get();
            if (stationPreferenceSync != null) {
                //set update time
                stationPreferenceSync.setUpdateTime();

                //sync preference and execute callback
                stationPreferenceSync.sync(mCallback, SyncTrigger.ON_DEMAND);
            }
        }
    }
}
