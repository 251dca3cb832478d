/*
 * Queues a one-off JobScheduler job that runs StationListSyncService to upload the station list.
 * The job is delayed by 10 s, forced to run by 20 s, and requires a network connection. It keeps
 * only the Context it was built with, and each call builds and submits a fresh JobInfo.
 */
package com.amazon.livetv.contentservice.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import java.util.concurrent.TimeUnit;

/**
 * Schedule station list update using JobScheduler.
 */
public class StationListSyncScheduler {

    private static final long STATION_UPLOAD_DELAY_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * The deadline is twice the delay, 10 s times 2 = 20 s, so the job may wait up to 10 s beyond
     * its earliest start when the network constraint is not met.
     */
    private static final long STATION_UPLOAD_DEADLINE_MS = STATION_UPLOAD_DELAY_MS * 2;

    private final Context mContext;

    public StationListSyncScheduler(final Context context) {
        mContext = context;
    }

    public void updateStationList() {
        Log.i("StationListSyncSchedule", "Scheduling station list update...");

        final ComponentName componentName = new ComponentName(mContext, StationListSyncService.class);
        // The fixed job id means a repeated call replaces any pending station list job instead of
        // queueing a second upload.
        final JobInfo.Builder builder = new JobInfo.Builder(JobSchedulerJobId.STATION_LIST_SYNC_JOB_ID.getId(), componentName);

        // Request station list sync
        builder.setMinimumLatency(STATION_UPLOAD_DELAY_MS);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setOverrideDeadline(STATION_UPLOAD_DEADLINE_MS);

        final JobInfo jobInfo = builder.build();

        final JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A missing scheduler is mapped to 0, the same value as JobScheduler.RESULT_FAILURE, so
        // that case is logged like a rejected schedule.
        final int result = scheduler != null ? scheduler.schedule(jobInfo):0;
        if (result != JobScheduler.RESULT_SUCCESS) {
            Log.e("StationListSyncSchedule", "Schedule StationListSync Job FAILED");
        }
    }
}
