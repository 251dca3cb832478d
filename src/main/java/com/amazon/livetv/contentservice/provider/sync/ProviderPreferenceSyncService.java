/*
 * A JobService that runs ProviderPreferenceSync.sync on an executor thread, under the job
 * scheduler's lifecycle. scheduleJob queues a job carrying the trigger in its extras. onStartJob
 * reads the trigger back, submits a runnable, and keeps the future and job parameters so onStopJob
 * can cancel the work and finishJob can report completion. The runnable holds the service only
 * weakly and calls finishJob(false) after sync returns, so a completed run is not rescheduled.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Kick off provider preference upload, offloaded to a service to allow for Android Lifecycle management.
 */
public class ProviderPreferenceSyncService extends JobService {
    private static String TAG = "ProviderPSyncService";
    private static final long PROVIDER_UPLOAD_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Both fields are assigned by the members injector from onCreate and must be set before
     * onStartJob submits work.
     */
    ExecutorService mExecutor;
    Lazy<ProviderPreferenceSync> mProviderPreferenceSyncLazy;
    private Future<?> mJobFuture;
    private JobParameters mJobParameters;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injecting here ensures the executor and lazy sync are present before the system delivers
        // any onStartJob.
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // When offline, the job is finished at once with reschedule requested, so the scheduler
        // tries again later.
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            // early return if network is not connected
            jobFinished(jobParameters, true);
            return true;
        }

        // Returning false tells the scheduler this job has no work in progress, so a request
        // arriving during a running sync is dropped, not queued.
        if (mJobFuture != null && !mJobFuture.isDone()) {
            // Still running from previous job.
            return false;
        }

        // Kept so finishJob, which runs on the worker thread, can report completion for this job.
        mJobParameters = jobParameters;
        // A missing extra falls back to the UNKNOWN trigger string.
        SyncTrigger uploadTrigger = SyncTrigger.getSyncTriggerFor(
                jobParameters.getExtras().getString("EXTRA_UPLOAD_TRIGGER",
                        SyncTrigger.UNKNOWN.toString()));
        // The weak reference lets the service be collected while the sync runs; the runnable then
        // skips finishJob.
        mJobFuture = mExecutor.submit(
                new ProviderPreferenceSyncRunnable(new WeakReference<>(this),
                        uploadTrigger, mProviderPreferenceSyncLazy));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (mJobFuture != null && !mJobFuture.isDone()) {
            // cancel(true) interrupts the worker thread; returning false tells the scheduler not
            // to reschedule the stopped job.
            mJobFuture.cancel(true);
        }
        return false;
    }

    public void finishJob(boolean needsReschedule) {
        jobFinished(mJobParameters, needsReschedule);
        // Clearing the future lets the next onStartJob submit a new run.
        mJobFuture = null;
    }

    /**
     * Schedule a job to upload a new provider preference
     * @param triggerSource who triggered the job
     */
    public static void scheduleJob(Context context, SyncTrigger triggerSource, String metricId) {
        // Construct bundle
        final PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("EXTRA_UPLOAD_TRIGGER",
                triggerSource.toString());

        ComponentName componentName = new ComponentName(context, ProviderPreferenceSyncService.class);
        // A fixed job id means a second schedule call replaces any pending job with the same id
        // instead of adding another.
        JobInfo.Builder builder = new JobInfo.Builder(JobSchedulerJobId.PROVIDER_PREFERENCE_SYNC_JOB_ID.getId(),
                componentName);
        builder.setMinimumLatency(PROVIDER_UPLOAD_DELAY_MS);
        // Wait for any network connection.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // in case the job doesn't get scheduled before overrideDeadline, schedule it anyway
        builder.setOverrideDeadline(PROVIDER_UPLOAD_DELAY_MS * 2);
        builder.setExtras(persistableBundle);

        Log.i(TAG, "Scheduling sync job for provider preferences");

        // Schedule job
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // JobScheduler.schedule returns 1 on success; the scheduled metric is reported only then.
        if (scheduler != null && scheduler.schedule(builder.build()) == 1) {
            GcsMetrics.getProviderPreferencesSyncJobScheduledEvent(metricId).report();
        } else {
            Log.e(TAG, "Schedule ProviderPreferenceSync Job FAILED");
        }
    }

    private static class ProviderPreferenceSyncRunnable implements Runnable {
        private final WeakReference<ProviderPreferenceSyncService> mServiceRef;
        private final SyncTrigger mDownloadTrigger;
        private final Lazy<ProviderPreferenceSync> mProviderPreferenceSyncLazy;

        public ProviderPreferenceSyncRunnable(WeakReference<ProviderPreferenceSyncService> serviceRef, SyncTrigger downloadTrigger,
                                             Lazy<ProviderPreferenceSync> providerPreferenceSync) {
            mServiceRef = serviceRef;
            mDownloadTrigger = downloadTrigger;
            mProviderPreferenceSyncLazy = providerPreferenceSync;
        }
        @Override
        public void run() {
            // Runs on the executor thread; the first get on the Lazy creates the sync, and later
            // gets return that same instance.
            mProviderPreferenceSyncLazy.get().sync(mDownloadTrigger);
            ProviderPreferenceSyncService service = mServiceRef.get();
            if (service != null) {
                service.finishJob(false);
            }
        }
    }
}
