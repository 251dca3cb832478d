/*
 * Runs the live-event card refresh as an Android JobScheduler job. onStartJob hands the work to an
 * injected executor, and the worker asks the card refresh controller to refresh and to compute the
 * next sync delay. On failure it reports back so the system retries with backoff; on success it
 * schedules the next run itself. A map of running futures keyed by job id is shared between the
 * main thread and the worker; it blocks overlapping runs of one id and lets onStopJob cancel them.
 */
package com.amazon.livetv.contentservice.liveevent;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.liveevent.Utils.BulkChangesResult;
import com.amazon.livetv.contentservice.liveevent.Utils.TimeUtils;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LiveEventCardsRefreshSyncService extends JobService {
    ExecutorService mExecutor;
    Lazy<CardSmartRefreshController> mCardSmartRefreshControllerLazy;

    private Map<Integer, Future> mActiveJobs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here because onStartJob relies on mExecutor and the lazy
        // controller already being set.
        ContentServiceComponent.INSTANCE.get().inject(this);
        mActiveJobs = new HashMap<>();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        final int jobId = params.getJobId();
        // The map is a plain HashMap locked on itself, because the worker removes entries from
        // another thread.
        synchronized (mActiveJobs) {
            if (mActiveJobs.keySet().contains(jobId)) {
                // A second start for a job id that is still running returns false, telling the
                // scheduler that no work is pending for this call.
                return false;
            }
            mActiveJobs.put(jobId, mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    CardSmartRefreshController cardRefresher = mCardSmartRefreshControllerLazy.get();

                    BulkChangesResult airingsResult = new BulkChangesResult();
                    BulkChangesResult watchActionResult = new BulkChangesResult();
                    // The controller fills both result holders during the refresh, but only the
                    // success flag is used here.
                    boolean refreshSucceeded = cardRefresher.attemptImmediateRefresh(airingsResult, watchActionResult);
                    long timeOfNextSync = cardRefresher.calculateNextSyncTime();

                    // Passing true on failure asks JobScheduler to reschedule this job with the
                    // backoff set in scheduleJob: five minutes, growing exponentially.
                    jobFinished(params, !refreshSucceeded);

                    if (refreshSucceeded) {
                        // The next sync time is used as a delay in milliseconds. For example,
                        // 1,800,000 opens the window in 30 minutes and closes it
                        // DEFAULT_SYNC_JOB_DELAY_OFFSET later.
                        scheduleJob(getApplicationContext(),
                                JobSchedulerJobId.CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB_ID,
                                timeOfNextSync,
                                timeOfNextSync + CardSmartRefreshController.DEFAULT_SYNC_JOB_DELAY_OFFSET);
                        Log.i("CardRefreshSyncService",
                            String.format("Schedule next refresh with latency %d. Earliest start time %s, latest start time %s",
                                TimeUnit.MILLISECONDS.toMinutes(timeOfNextSync),
                                TimeUtils.toReadableTime(System.currentTimeMillis() + timeOfNextSync),
                                TimeUtils.toReadableTime(System.currentTimeMillis() + timeOfNextSync
                                        + CardSmartRefreshController.DEFAULT_SYNC_JOB_DELAY_OFFSET)));
                    }

                    synchronized (mActiveJobs) {
                        // Removing the entry at the end lets a later start for the same id run
                        // again.
                        mActiveJobs.remove(jobId);
                    }
                }
            }));
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        synchronized (mActiveJobs) {
            if (mActiveJobs.get(params.getJobId()) != null) {
                // cancel(false) does not interrupt a refresh that is already running; it only
                // prevents a task that has not begun.
                mActiveJobs.remove(params.getJobId()).cancel(false);
            }
            // Returning false means the stopped job is not rescheduled.
            return false;
        }
    }

    public static void scheduleJob(Context context, JobSchedulerJobId jobSchedulerJobId, long minLatency, long maxLatency) {
        ComponentName serviceName = new ComponentName(context, LiveEventCardsRefreshSyncService.class);
        // Scheduling under an id that already has a pending job replaces that job, so each
        // JobSchedulerJobId has at most one pending refresh.
        JobInfo.Builder builder = new JobInfo.Builder(jobSchedulerJobId.getId(), serviceName)
                .setMinimumLatency(minLatency)
                .setOverrideDeadline(maxLatency)
                .setBackoffCriteria(TimeUnit.MINUTES.toMillis(5), JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
        Log.i("CardRefreshSyncService",
            String.format("Schedule next refresh with jobId %d. MinLatency %d, earliest sync time %s, MaxLatency %d, latest sync time %s",
                jobSchedulerJobId.getId(),
                TimeUnit.MILLISECONDS.toMinutes(minLatency),
                TimeUtils.toReadableTime(System.currentTimeMillis() + minLatency),
                TimeUnit.MILLISECONDS.toMinutes(maxLatency),
                TimeUtils.toReadableTime(System.currentTimeMillis() + maxLatency)));
    }
}
