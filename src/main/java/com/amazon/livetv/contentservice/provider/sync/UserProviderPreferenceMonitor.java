/*
 * Turns changes in the user's provider preferences into a scheduled sync. Once started, it
 * registers itself as a listener on the DAO. Each change notification records an update time on
 * the shared ProviderPreferenceSync and then queues an on-demand ProviderPreferenceSyncService job
 * tagged with the change reason.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;

public class UserProviderPreferenceMonitor implements UserProviderPreferenceDao.OnUserProviderPreferencesChangedListener {
    private final Context mAppContext;
    private final UserProviderPreferenceDao mDao;
    private final ProviderPreferenceSync mProviderPreferenceSync;

    public UserProviderPreferenceMonitor(Context appContext, UserProviderPreferenceDao dao, ProviderPreferenceSync providerPreferenceSync) {
        mAppContext = appContext;
        mDao = dao;
        mProviderPreferenceSync = providerPreferenceSync;
    }

    /**
     * Nothing is scheduled until this is called.
     */
    public void start() {
        mDao.addListener(this);
    }

    @Override
    public void onChanged(final String syncReason) {
        Log.i("ProviderPrefMonitor", "User provider preferences changed, scheduling sync for: " + syncReason);
        mProviderPreferenceSync.setUpdateTime();
        ProviderPreferenceSyncService.scheduleJob(mAppContext, SyncTrigger.ON_DEMAND, syncReason);
    }
}
