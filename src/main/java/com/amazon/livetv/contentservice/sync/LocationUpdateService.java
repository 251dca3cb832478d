/*
 * Runs a job that resets account info and fetches the user location. It finishes at once if the
 * fetch returns a value, and otherwise stays alive until a location-fetched event arrives on the
 * default EventBus. mJobRunning ties the three callbacks together: onStartJob sets it when it
 * registers for the event, and onEvent or onStopJob clear it and unregister.
 */
package com.amazon.livetv.contentservice.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.account.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

public class LocationUpdateService extends JobService {
    private static String TAG = LocationUpdateService.class.getSimpleName();
    /**
     * True only while the service is registered with EventBus and waiting; it also makes a
     * repeated onStartJob return true without registering again.
     */
    private boolean mJobRunning;
    private JobParameters mJobParameters;

    @Inject
    AccountManager mAccountManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob - LocationUpdateService");
        if (!mJobRunning) {
            mJobParameters = params;
            mAccountManager.resetAccountInfo();
            final boolean locationFetched = mAccountManager.fetchUserLocation() != null;
            if (!locationFetched){
                EventBus.getDefault().register(this);
            }
            mJobRunning = !locationFetched;
        }
        //We want this service to continue running until it is jobFinished or unscheduled
        // (by the system).
        return mJobRunning;
    }

    @Subscribe(sticky = true)
    public void onEvent(AccountManager.UserLocationFetchedEvent event) {
        Log.i(TAG, "LocationUpdated job update complete, finishing service");
        EventBus.getDefault().unregister(this);
        mJobRunning = false;
        // Uses the parameters saved by onStartJob, since the event carries none.
        jobFinished(mJobParameters, false /* Do NOT reschedule */);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (mJobRunning) {
            EventBus.getDefault().unregister(this);
            mJobRunning = false;
            // Returning true from onStopJob asks the system to reschedule the job, so an
            // interrupted wait is tried again.
            return true;
        }
        return false;
    }
}
