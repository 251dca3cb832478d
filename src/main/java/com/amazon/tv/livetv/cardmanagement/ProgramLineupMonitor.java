/*
 * Reacts to station list changes and makes sure the periodic program lineup job is scheduled.
 * startMonitoring first registers a listener with the station registry and then schedules a
 * persisted periodic job that runs ProgramLineupJobService. The listener is registered even when
 * the scheduler is null or the job already exists, because both of those checks come after
 * registration. On each change, the listener clears the programs of every removed station through
 * the pusher, inside a task run by the timed metric executor. The job id CARD_JOB_PUSH_LINEUPS is
 * used both to schedule the job and to detect that it is already pending.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.executors.TaskName;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Monitors changes to the station list and schedules the periodic lineup push job.
 */
public class ProgramLineupMonitor {

    private static final String TAG = "ProgramLineupMonitor";
    /**
     * Four hours equals 14,400,000 ms, the interval between job runs.
     */
    private static final Long JOB_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(4);
    /**
     * Package-private, unlike the other constants. Six hours equals 21,600,000 ms.
     */
    static final Long LINEUP_LENGTH_MILLIS = TimeUnit.HOURS.toMillis(6);
    /**
     * The job's first retry delay after a failure is 5,000 ms.
     */
    private static final Long INITIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(5);

    private final ProgramLineupPusher mPusher;
    private final TimedMetricExecutor mTimedMetricExecutor;
    private final IStationRegistry mStationRegistry;
    private final Context mContext;
    private final JobScheduler mJobScheduler;

    public ProgramLineupMonitor(Context context,
                                IStationRegistry stationRegistry,
                                ProgramLineupPusher pusher,
                                JobScheduler jobScheduler,
                                TimedMetricExecutor timedMetricExecutor) {
        this.mContext = context;
        this.mStationRegistry = stationRegistry;
        this.mPusher = pusher;
        this.mTimedMetricExecutor = timedMetricExecutor;
        this.mJobScheduler = jobScheduler;
    }

    public void startMonitoring() {
        mStationRegistry.registerListener(new StationChangeListener());

        if (mJobScheduler == null) {
            Log.e(TAG, "Couldn't schedule job! Scheduler is null");
            return;
        }

        // Scheduling again with the same id would replace the pending job and restart its period.
        // Checking first keeps an existing schedule as it is.
        if (isJobAlreadyScheduled()) {
            Log.i(TAG, "Periodic job already scheduled, skipping.");
            return;
        }

        ComponentName componentName = new ComponentName(mContext, ProgramLineupJobService.class);
        JobSchedulerJobId jobId = JobSchedulerJobId.CARD_JOB_PUSH_LINEUPS;
        JobInfo.Builder builder = new JobInfo.Builder(
                jobId.getId(),
                componentName);
        builder.setPeriodic(JOB_PERIOD_MILLIS);
        // A persisted job survives device reboots. The platform requires the app to hold the
        // boot-completed permission for this.
        builder.setPersisted(true);
        // Policy 0 is JobInfo.BACKOFF_POLICY_LINEAR, so failed runs are retried after 5 s, then 10
        // s, then 15 s, growing linearly.
        builder.setBackoffCriteria(INITIAL_BACKOFF_MILLIS, 0);
        Log.i(TAG, "Scheduling sync job for ID #" + jobId.getId());
        mJobScheduler.schedule(builder.build());
    }

    /**
     * Matches on the job id alone, so a pending job with the same id but other settings, such as a
     * different period, still counts as already scheduled.
     */
    private boolean isJobAlreadyScheduled() {
        List<JobInfo> scheduledJobs = mJobScheduler.getAllPendingJobs();
        for (JobInfo scheduledJob : scheduledJobs) {
            if (scheduledJob.getId() == JobSchedulerJobId.CARD_JOB_PUSH_LINEUPS.getId()) return true;
        }

        return false;
    }

    private final class StationChangeListener implements StationRegistry.StationCacheChangeListener {
        @Override
        public void onChange(final List<Station> added, final List<Station> removed) {
            mTimedMetricExecutor.executeWithMetrics(TaskName.ClearProgramsForStationListChange.INSTANCE, () -> {
                // Only removals are acted on: added stations get no immediate work from this
                // listener, and an empty removed list does nothing.
                for (Station station : removed) {
                    Log.i(TAG, "Removing station lineup for" + station.getUid());
                    mPusher.clearProgramsForStation(station);
                }
            });
        }
    }
}
