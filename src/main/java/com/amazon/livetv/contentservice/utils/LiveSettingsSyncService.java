/*
 * Runs the Live Settings sync as a JobScheduler job whose work happens off the main thread.
 * scheduleSyncJob queues the job under a fixed ID with optional extras. onStartJob hands a
 * runnable to the injected executor, which runs three LiveSettingsTabManager updates in order and
 * then reports completion through a callback that calls jobFinished without rescheduling. For an
 * input-added action the runnable also reports a metric. mJobFuture is the shared state that
 * blocks overlapping runs and lets onStopJob cancel the current one.
 */
package com.amazon.livetv.contentservice.utils;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Job that syncs the Live Settings menu, antenna card and broadcast ratings
 * settings with the currently available channels and providers.
 */
public class LiveSettingsSyncService extends JobService {

    private static String TAG = "LiveSettingsSync";

    /**
     * Callback to alert that the Live Settings sync job has finished.
     */
    interface LiveSettingsSyncCompleteCallback {
        void liveSettingsSyncComplete(JobParameters params, boolean wantsReschedule);
    }

    /**
     * The runnable holds this callback only weakly, so this field is what keeps it reachable for
     * as long as the service lives.
     */
    private final LiveSettingsSyncCompleteCallback mLiveSettingsSyncCallback =
            new LiveSettingsSyncCompleteCallback() {
                @Override
                public void liveSettingsSyncComplete(JobParameters params
                                                    ,boolean wantsReschedule) {
                    Log.i(TAG, params.getJobId() + " job is finished");
                    // Tells the scheduler the work started in onStartJob is done. Without this
                    // call the job stays active after the runnable returns.
                    jobFinished(params, wantsReschedule);
                }
            };

    private JobParameters mJobParameters;
    /**
     * Handle to the sync currently on the executor. It is checked to reject overlapping starts and
     * cancelled in onStopJob.
     */
    private Future<?> mJobFuture;

    @Inject
    ExecutorService mExecutor;

    @Inject
    Lazy<LiveSettingsTabManager> mLiveSettingsTabManagerLazy;


    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen here, before onStartJob reads mExecutor and
        // mLiveSettingsTabManagerLazy; otherwise both fields are still null.
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    public static void scheduleSyncJob(Context context, PersistableBundle bundle) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder;
        JobSchedulerJobId jobId = JobSchedulerJobId.LIVE_SETTINGS_SYNC_JOB_ID;
        // Reusing the same job ID means scheduling again replaces a pending job with that ID
        // rather than queueing a second one.
        builder = new JobInfo.Builder(jobId.getId(), new ComponentName(context, LiveSettingsSyncService.class));
        // A zero minimum latency and zero deadline ask the scheduler to run the job as soon as
        // possible.
        builder.setMinimumLatency(0);
        builder.setOverrideDeadline(0);
        // The runnable later reads action and inputId from these extras to decide whether to
        // report a metric.
        builder.setExtras(bundle);
        Log.i(TAG, "Scheduling live settings sync job with ID #" + jobId);
        jobScheduler.schedule(builder.build());
    }

    public static void scheduleSyncJob(Context context) {
        // With an empty bundle both extras read as null, so no installed-provider metric is
        // reported.
        scheduleSyncJob(context, new PersistableBundle());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // If the last job is not yet finished then don't
        // create another job
        if(mJobFuture != null && !mJobFuture.isDone()) {
            // Returning false tells the scheduler there is no ongoing work for this request, so it
            // is dropped while the previous sync keeps running.
            return false;
        }

        mJobParameters = params;
        mJobFuture = mExecutor.submit(new LiveSettingsSyncRunnable(
                params,
                mLiveSettingsSyncCallback,
                mLiveSettingsTabManagerLazy));

        // Returning true keeps the job active until the callback calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if(mJobFuture != null && !mJobFuture.isDone()) {
            // cancel(true) interrupts the worker thread if the runnable has already started.
            mJobFuture.cancel(true);
        }

        // Returning false asks the scheduler not to retry the stopped job.
        return false;
    }

    /**
     * Static, so the queued runnable holds no implicit reference to the service.
     */
    private static class LiveSettingsSyncRunnable implements Runnable {

        private final JobParameters mParams;
        private final WeakReference<LiveSettingsSyncCompleteCallback> mCallbackWeakRef;
        private final Lazy<LiveSettingsTabManager> mLiveSettingsTabManagerLazy;

        LiveSettingsSyncRunnable(JobParameters params,
                                 LiveSettingsSyncCompleteCallback callback,
                                 Lazy<LiveSettingsTabManager> liveSettingsTabManagerLazy) {
            this.mParams = params;
            this.mCallbackWeakRef = new WeakReference<>(callback);
            this.mLiveSettingsTabManagerLazy = liveSettingsTabManagerLazy;
        }

        @Override
        public void run() {
            // Lazy.get obtains the manager on the worker thread. The first call also registers its
            // station listener through the manager's constructor.
            LiveSettingsTabManager liveSettingsTabManager = mLiveSettingsTabManagerLazy.get();
            liveSettingsTabManager.updateLiveTabSettingValue();
            liveSettingsTabManager.updateBroadcastChannelAvailability();
            liveSettingsTabManager.updateBroadcastRatingsPermission();

            // If the callback has been collected, jobFinished is not called, but the metric step
            // below still runs.
            if (mCallbackWeakRef.get() != null) {
                // This job is never rescheduled
                mCallbackWeakRef.get().liveSettingsSyncComplete(mParams, false);
            }
            // Read after completion is reported, so metric reporting does not delay jobFinished.
            String action = mParams.getExtras().getString("action");
            String inputId = mParams.getExtras().getString("inputId");
            // An input-added action with no inputId is reported with the placeholder NA.
            if ("com.amazon.tv.action.TV_INPUT_ADDED".equals(action)) {
                // metrics
                GcsMetrics.getInstalledProviderEvent((inputId == null)? "NA" : inputId).report();
            }
        }
    }
}
