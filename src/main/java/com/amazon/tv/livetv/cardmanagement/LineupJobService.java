package com.amazon.tv.livetv.cardmanagement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.os.TraceKt;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.SmartPrefetchStationSyncUseCase;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.Lazy;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Base class for lineup sync jobs. Subclasses supply the stations and a job key. The key also
 * names the SharedPreferences entry that holds the stations a stopped run left unsynced.
 */
abstract public class LineupJobService extends JobService {
    @Inject
    ProgramLineupSync mProgramLineupSync;

    @Inject
    Lazy<IStationRegistry> mStationRegistryLazy;

    @Inject
    SmartPrefetchStationSyncUseCase mSmartPrefetchStationSyncUseCase;

    @Inject
    SharedPreferences mSharedPreferences;

    interface StationSupplier {
        Collection<Station> getStations();
    }

    /**
     * The sync started by the latest onStartJob. It is cleared once its pending stations have been
     * saved.
     */
    private ProgramLineupSync.SyncResult mCurrentTask;

    @Override
    public void onCreate() {
        super.onCreate();
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    /**
     * When job scheduler wants a job to be run, the following function is called. This
     * function launches the job asynchronously.
     *
     * @param params parameters of JobScheduler.
     * @return true if the job should be executed asynchronously.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        // The body runs inside a trace section, and the lambda's Boolean becomes the job's return
        // value.
        return TraceKt.trace("LineupJobService.onStartJob", () -> {
            Log.i("LineupJobService", "Starting job to push lineup");
            String jobKey = getJobKey();

            // Setup for listener to complete the job
            ProgramLineupSync.SyncResult.Listener listener = () -> {
                Log.i("LineupJobService", "Sync finished! No pending stations for " + jobKey);
                // Removing the key makes the next run start fresh with all stations.
                mSharedPreferences.edit().remove(jobKey).apply();
                jobFinished(params, false);
            };
            // Check if we need to do a fresh job or resume a previous one.
            // This is necessary because jobs are only partially complete when Android asks us to stop.
            // We store the set of stations that still need to sync into these shared preferences.
            Set<String> pendingUris = mSharedPreferences.getStringSet(jobKey, null);
            // Any stored set, even an empty one, causes a resume rather than a fresh run.
            boolean needsResume = pendingUris != null;
            if (needsResume) {
                // Restart job with stations that have not yet completed
                Log.i("LineupJobService", "Starting job " + jobKey + " with pending stations ");
                Log.i("LineupJobService", "Starting a job with pending stations for " + jobKey);
                final Set<String> finalPendingUris = pendingUris;
                mCurrentTask = mProgramLineupSync.syncLineups(() -> {
                    if (mSmartPrefetchStationSyncUseCase.smartPrefetchEnabled()) {
                        // With smart prefetch on, the resumed run covers only prefetch stations
                        // whose URI is still pending.
                        return mSmartPrefetchStationSyncUseCase.getPrefetchStationList().stream()
                                .filter(station -> finalPendingUris.contains(station.getUri()))
                                .collect(Collectors.toList());
                    } else {
                        return mStationRegistryLazy.get().getByUris(finalPendingUris);
                    }
                }, listener);
            } else {
                // First time running this job, or the previous job finished fully. Re-push
                // all channels.
                Log.i("LineupJobService", "Starting a fresh job for " + jobKey);
                mCurrentTask = mProgramLineupSync.syncLineups(getStationSupplier(), listener);
            }
            // Always true, because the listener ends the job through jobFinished.
            return Boolean.TRUE;
        });
    }

    abstract StationSupplier getStationSupplier();

    abstract String getJobKey();

    /**
     * Called by the Android system if it determines this job should be stopped. Saves the list
     * of pending stations and attempts to cancel the pending task.
     *
     * @param params parameters of JobScheduler.
     * @return true to indicate to JobManager whether you'd like to reschedule this job based on the retry criteria provided at the time of job creation.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        String jobKey = getJobKey();
        Log.w("LineupJobService", "Android asked us to stop job immediately! Rescheduling and saving to" + jobKey);

        // Save pending URIs into shared preferences.
        if (mCurrentTask != null) {
            // cancel() returns the URIs not yet synced, and they are saved under the job key for
            // the next start. With no running task nothing is saved, and any earlier entry stays.
            Set<String> pendingUris = mCurrentTask.cancel();
            mSharedPreferences.edit().putStringSet(jobKey, pendingUris).apply();
            mCurrentTask = null;
        }
        return true; // We want to be rescheduled and restart from where we left off.
    }
}
