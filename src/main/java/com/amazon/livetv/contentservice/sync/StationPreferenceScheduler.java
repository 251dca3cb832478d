/*
 * Schedules the preference sync jobs and decides whether a station change needs one. Both
 * scheduling methods target StationPreferenceSyncService with a 10-second minimum delay and any
 * network connection. They differ only in job id, so a regular update and a bulk sync can be
 * pending together. Failures, including a missing JobScheduler, are only logged, never thrown.
 * isSyncRequired compares old and new station maps and returns true on the first hidden or deleted
 * flag change.
 */
package com.amazon.livetv.contentservice.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StationPreferenceScheduler {
    private final Context mContext;
    /**
     * Minimum wait before a scheduled job may run: 10 seconds, which is 10000 ms.
     */
    private static final long STATION_UPLOAD_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    public StationPreferenceScheduler(final Context context) {
        mContext = context;
    }

    public void updateStationPreferences() {
        Log.i("StationPrefSyncSchedule", "Scheduling station preferences update...");

        ComponentName componentName = new ComponentName(mContext, StationPreferenceSyncService.class);

        // A fixed id means scheduling again replaces any pending job with that id instead of
        // queueing a second one.
        JobInfo.Builder jobBuilder =
                new JobInfo.Builder(JobSchedulerJobId.STATION_PREFERENCE_SYNC_JOB_ID.getId(), componentName);

        jobBuilder.setMinimumLatency(STATION_UPLOAD_DELAY_MS);
        jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);


        JobInfo jobInfo = jobBuilder.build();

        JobScheduler jobScheduler =
                (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // A null scheduler maps to 0, which equals JobScheduler.RESULT_FAILURE, so it falls into
        // the failure log below.
        int resultCode = (jobScheduler != null) ? jobScheduler.schedule(jobInfo) : 0;

        if (resultCode != JobScheduler.RESULT_SUCCESS) {
            Log.e("StationPrefSyncSchedule", "Schedule StationPreferenceSync Job FAILED");
        }
    }

    /**
     * Only keys of oldStationMap are checked, so stations present only in the new map never
     * trigger a sync. Every old key must also be present in newStationMap. Example: old {A:
     * hidden=false}, new {A: hidden=true} gives true; empty maps give false.
     */
    public boolean isSyncRequired( final Map<String, Station> oldStationMap,
                               final Map<String, Station> newStationMap) {

    boolean preferenceSyncRequired = false;
    for (String stationId : oldStationMap.keySet()) {
        Station oldStation = oldStationMap.get(stationId);
        Station newStation = newStationMap.get(stationId);

        if (oldStation.isHidden(null) != newStation.isHidden(null)) {
            preferenceSyncRequired = true;
            // The first differing station settles the answer, so the loop stops there.
            break;
        }
        if (oldStation.isDeleted() != newStation.isDeleted()) {
            preferenceSyncRequired = true;
            break;
        }
    }
    return preferenceSyncRequired;
    }

    public void scheduleBulkSyncJob() {
        Log.i("StationPrefSyncSchedule", "Scheduling station preference sync job");
        ComponentName componentName = new ComponentName(mContext, StationPreferenceSyncService.class);
        JobScheduler jobScheduler =
                (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // A separate id from updateStationPreferences, so this job neither replaces nor is
        // replaced by a pending regular update.
        JobInfo.Builder jobBuilder = new JobInfo.Builder(JobSchedulerJobId.STATION_PREFERENCE_BULK_SYNC_JOB_ID.getId(), componentName);

        jobBuilder.setMinimumLatency(STATION_UPLOAD_DELAY_MS);
        jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        JobInfo jobInfo = jobBuilder.build();

        int resultCode = (jobScheduler != null) ? jobScheduler.schedule(jobInfo) : 0;

        if (resultCode != JobScheduler.RESULT_SUCCESS) {
            Log.e("StationPrefSyncSchedule", "Schedule StationPreferenceSync Job FAILED");
        }
    }
}
