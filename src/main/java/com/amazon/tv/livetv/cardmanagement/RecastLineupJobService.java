/*
 * Schedules a one-off lineup sync job for Recast and supplies that job's stations. scheduleJob
 * asks the system JobScheduler to run this service between two and four seconds later, unless a
 * job with the same id is already pending. When the job runs, the base LineupJobService drives the
 * work. onCreate must inject the provider registry before getStationSupplier's lambda is invoked.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationSource;
import com.amazon.livetv.contentservice.provider.ProviderConstants;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;
import com.amazon.tv.livetv.utils.SharedPrefKeys;

import dagger.Lazy;

import java.util.Collections;

public class RecastLineupJobService extends LineupJobService {

    private static final String TAG = "RecastLineupJobService";

    /**
     * Set by injection in onCreate; Lazy defers creating the registry until the station supplier
     * first runs.
     */
    Lazy<IProviderRegistry> mProviderRegistryLazy;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens after super.onCreate, so mProviderRegistryLazy is still null while the
        // base class's onCreate is running.
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    /**
     * Schedule a job to sync lineups for Recast
     *
     * @param context           Context
     * @return                  Result of scheduling the job, or 0 if no job was scheduled
     */
    public static int scheduleJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // getSystemService can return null. Returning 0 matches JobScheduler.RESULT_FAILURE, so
        // callers see this case the same as a failed schedule.
        if (jobScheduler == null) {
            Log.e(TAG, "No scheduler! aborting");
            return 0;
        }

        // Keeps a second call from replacing the pending job, which would restart its latency
        // window.
        if (isJobAlreadyScheduled(jobScheduler)) {
            Log.i(TAG, "Job already scheduled, skipping...");
            return 0;
        }

        ComponentName svc = new ComponentName(context, RecastLineupJobService.class);

        // Reusing one fixed job id is what lets isJobAlreadyScheduled detect a pending job.
        JobInfo.Builder builder = new JobInfo.Builder(JobSchedulerJobId.CARD_JOB_PUSH_RECAST.getId(), svc);
        builder.setBackoffCriteria(500, JobInfo.BACKOFF_POLICY_LINEAR);
        // Together with the deadline below, the job becomes eligible after 2000 ms and is forced
        // to run by 4000 ms.
        builder.setMinimumLatency(2000);
        builder.setOverrideDeadline(4000);

        Log.i(TAG, "Scheduling sync job for ID #" + JobSchedulerJobId.CARD_JOB_PUSH_RECAST.getId());
        return jobScheduler.schedule(builder.build());
    }

    /**
     * Scans only this app's pending jobs, comparing ids; an empty list gives false.
     */
    private static boolean isJobAlreadyScheduled(JobScheduler jobScheduler) {
        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == JobSchedulerJobId.CARD_JOB_PUSH_RECAST.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    StationSupplier getStationSupplier() {
        // The registry is read each time the supplier is called, not when getStationSupplier
        // returns, so the station list reflects the registry at sync time.
        return () -> {
            StationSource stationSource = mProviderRegistryLazy.get()
                    .getProvider(ProviderConstants.RECAST_INPUT_ID);
            // A null source means no Recast provider is registered, and an empty list means there
            // are no stations to push.
            if (stationSource == null) {
                Log.e(TAG, "Started a recast lineup job when recast is not installed!");
                return Collections.emptyList();
            }
            // mStationRegistryLazy is inherited from LineupJobService; the provider's station URIs
            // are resolved into Station objects through it.
            return mStationRegistryLazy.get().getByUris(stationSource.getStationUris());
        };
    }

    @Override
    String getJobKey() {
        return SharedPrefKeys.RECAST_LINEUP_JOB_KEY.getKey();
    }
}
