/*
 * Runs the preview programs sync as a JobScheduler job. scheduleJob stores the sync trigger in the
 * job extras, and onStartJob reads it back and runs the sync on an injected executor. jobFinished
 * is sent whenever the sync ends, and a single future tracks the one run per service instance.
 */
package com.amazon.livetv.contentservice.liveevent;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class PreviewProgramsSyncService extends JobService {
    /**
     * Extras key shared by scheduleJob, which writes the trigger name, and onStartJob, which reads
     * it back.
     */
    private static final String EXTRA_UPLOAD_TRIGGER = "EXTRA_UPLOAD_TRIGGER";

    ExecutorService mExecutor;

    private Future<?> mJobFuture;
    Lazy<PreviewProgramsSync> mPreviewProgramsSyncLazy;

    @Override
    public void onCreate() {
        super.onCreate();
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (mJobFuture != null && !mJobFuture.isDone()) {
            // prevent double runs
            return false;
        }

        // A job without this extra falls back to UNKNOWN's name before lookup.
        final SyncTrigger syncTrigger = SyncTrigger.getSyncTriggerFor(params.getExtras().getString(EXTRA_UPLOAD_TRIGGER, SyncTrigger.UNKNOWN.toString()));

        mJobFuture = mExecutor.submit(() -> {
            try {
                mPreviewProgramsSyncLazy.get().sync(syncTrigger);
            } finally {
                // Placed in finally so the scheduler learns the job ended even if sync throws;
                // false requests no retry.
                jobFinished(params, false);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (mJobFuture != null && !mJobFuture.isDone()) {
            // cancel(true) interrupts the worker thread, and returning false below asks for no
            // reschedule.
            mJobFuture.cancel(true);
        }

        return false;
    }

    public static void scheduleJob(Context context, JobSchedulerJobId jobSchedulerJobId, SyncTrigger syncTrigger, long scheduleDelay) {
        ComponentName serviceComponent = new ComponentName(context, PreviewProgramsSyncService.class);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString(EXTRA_UPLOAD_TRIGGER, syncTrigger.toString());

        // The deadline is twice the delay. For example, 60,000 ms gives a window from one to two
        // minutes after scheduling.
        JobInfo.Builder builder = new JobInfo.Builder(jobSchedulerJobId.getId(), serviceComponent)
                .setMinimumLatency(scheduleDelay)
                .setOverrideDeadline(scheduleDelay * 2)
                .setExtras(bundle);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        scheduler.schedule(builder.build());
    }
}
