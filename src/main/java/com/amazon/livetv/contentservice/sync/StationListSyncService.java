/*
 * Runs station list sync work as a scheduled job. When the system starts the job, it invalidates
 * and runs the station list sync on the injected executor, then an on-demand station preference
 * sync. The job is reported finished only through the list sync's completion callback, which also
 * clears the stored future. Only one run is in flight at a time: a start that arrives while the
 * previous future is unfinished is turned away. Stopping interrupts the running task and asks not
 * to reschedule.
 */
package com.amazon.livetv.contentservice.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Runs a sync between local TIF station ids and Amazon station ids,
 * followed by a station preference sync.
 *
 * @see StationListSync
 */
public class StationListSyncService extends JobService {

    /**
     * Lazy defers building the StationListSync until run() calls get() on the executor thread.
     */
    @Inject Lazy<StationListSync> mStationListSyncLazy;
    @Inject Lazy<StationPreferenceSync> mStationPreferenceSyncLazy;
    @Inject ExecutorService mExecutor;

    /**
     * Set on each accepted start and read by the completion callback, so jobFinished reports
     * against the parameters of the run in progress.
     */
    private JobParameters mJobParameters;
    private Future<?> mJobFuture;

    /**
     * StationListSync calls this when its sync completes. It passes the sync's reschedule flag to
     * the scheduler and nulls mJobFuture, so the next onStartJob is accepted even before the
     * future itself reports done.
     */
    private StationListSync.SyncCompleteCallback mStationListSyncCallback = needsRescheduling ->
    {
        jobFinished(mJobParameters, needsRescheduling);
        mJobFuture = null;
    };

    private static class StationListSyncRunnable implements Runnable
    {
        private final StationListSync.SyncCompleteCallback mCallback;
        private final Lazy<StationListSync> mStationListSyncLazy;
        private final Lazy<StationPreferenceSync> mStationPreferenceSyncLazy;

        public StationListSyncRunnable(StationListSync.SyncCompleteCallback callback,
                                       Lazy<StationListSync> stationListSync,
                                       Lazy<StationPreferenceSync> stationPreferenceSync
        )
        {
            mCallback = callback;
            mStationListSyncLazy = stationListSync;
            mStationPreferenceSyncLazy = stationPreferenceSync;
        }

        @Override
        public void run()
        {
            StationListSync stationListSync = mStationListSyncLazy.get();
            StationPreferenceSync stationPreferenceSync = mStationPreferenceSyncLazy.get();
            stationListSync.invalidate();
            stationListSync.sync(mCallback);
            // Runs on the same thread once sync(mCallback) returns, with the ON_DEMAND trigger. It
            // does not end the job; only mCallback does.
            stationPreferenceSync.sync(SyncTrigger.ON_DEMAND);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Fields must be injected here, because onStartJob reads them and the service lifecycle
        // runs onCreate first.
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        component.inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        if(mJobFuture != null && !mJobFuture.isDone())
        {
            // Returning false reports this start as already complete, so no second run overlaps
            // the unfinished one.
            return false;
        }
        mJobParameters = params;
        Runnable jobRunnable = new StationListSyncRunnable(mStationListSyncCallback, mStationListSyncLazy, mStationPreferenceSyncLazy);
        mJobFuture = mExecutor.submit(jobRunnable);
        // True tells the scheduler that work continues on another thread until jobFinished is
        // called from the callback.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        if(mJobFuture != null && !mJobFuture.isDone())
        {
            // cancel(true) interrupts the executor thread; the sync stops only if its code
            // responds to interruption.
            mJobFuture.cancel(true);
        }
        // False asks the scheduler not to retry the stopped job.
        return false;
    }
}
