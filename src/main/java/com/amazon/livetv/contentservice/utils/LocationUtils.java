/*
 * Schedules a LocationUpdateService job through the Android JobScheduler with no minimum delay, to
 * run once any network connection is available.
 */
package com.amazon.livetv.contentservice.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.amazon.livetv.contentservice.sync.LocationUpdateService;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

public class LocationUtils {

  public static void scheduleUpdateLocationJob(Context context) {
    ComponentName component = new ComponentName(context, LocationUpdateService.class);
    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    // Because the job ID is fixed, a new schedule call replaces any pending or running job that
    // has the same ID instead of queuing a second one.
    JobInfo.Builder job = new JobInfo.Builder(JobSchedulerJobId.UPDATE_LOCATION_SYNC_JOB_ID.getId(), component);
    job.setMinimumLatency(0);
    job.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    jobScheduler.schedule(job.build());
  }
}
