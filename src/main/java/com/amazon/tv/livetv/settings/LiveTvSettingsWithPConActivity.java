/*
 * Gates the live TV settings screens behind a parental-control check. onCreate starts the check.
 * On success the callback launches the activity named by the intent's launch action, and this
 * activity then finishes. For the favorite-management action with no cached channels, it first has
 * the channel cache load stations, and it launches only when the list-updated callback arrives.
 * Both callbacks hold the activity through a weak reference, so they do nothing once it is
 * collected. The injection component is registered before inject in onCreate and deregistered in
 * onDestroy.
 */
package com.amazon.tv.livetv.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.parentalcontrol.LiveTvParentalControlManager;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class LiveTvSettingsWithPConActivity extends Activity {
    /**
     * Built during field initialization with this activity, and torn down in onDestroy.
     */
    private LiveTvParentalControlManager mParentalControlManager = new LiveTvParentalControlManager(this);
    @Inject
    SettingsChannelCache mChannelCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // register must come before get().inject, which fills mChannelCache. The cache is then
        // handed to the callback built below.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);
        Bundle currentBundle = getIntent().getExtras();
        // Stays null when the intent has no extras or no such key. launchSettingsActivity then
        // falls back to the LIVE_SETTINGS action.
        String launchAction = null;
        if (currentBundle != null) {
            launchAction = currentBundle.getString("live_settings_launch_action");
        }
        // The callback gets a weak reference rather than the activity, so a pending check does not
        // keep this activity reachable.
        PConCallback callback = new PConCallback(new WeakReference<>(this), launchAction, mChannelCache);
        mParentalControlManager.checkParentalControls(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mParentalControlManager.tearDown();
        FTVLiveTvSettingsComponent.deregister();
    }

    /** Start the LiveTvSettings Activity provided by the given {@code actionName}. */
    private void launchSettingsActivity(String actionName) {
        Intent intent = new Intent();
        intent.setAction(actionName == null ? "com.amazon.tv.livetv.action.LIVE_SETTINGS" : actionName);
        // Forwards the caller's source extra unchanged, or null if it was absent.
        intent.putExtra("source", getIntent().getStringExtra("source"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The resolve check avoids startActivity throwing ActivityNotFoundException for an unknown
        // action. Either way this gate activity finishes.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Log.w("LiveTvSettingsPCon", "Unrecognized action " + actionName);
        }
        finish();
    }

    /**
     * Receives the parental-control result. It keeps the launch action and the cache so that it
     * can choose between launching now and loading channels first.
     */
    static class PConCallback implements LiveTvParentalControlManager.PinValidationResultCallback {
        private final WeakReference<LiveTvSettingsWithPConActivity> mActivityWeakReference;
        private final SettingsChannelCache mChannelCache;
        private final String mLaunchAction;

        public PConCallback(
                WeakReference<LiveTvSettingsWithPConActivity> activityWeakReference,
                String launchAction,
                final SettingsChannelCache channelCache) {
            mActivityWeakReference = activityWeakReference;
            mLaunchAction = launchAction;
            mChannelCache = channelCache;
        }

        @Override
        public void onSuccess() {
            LiveTvSettingsWithPConActivity activity = mActivityWeakReference.get();
            // The activity is already collected, so there is nothing to launch.
            if (activity == null) {
                return;
            }
            // Pre-load stations before opening channel management if none are cached yet
            if ("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT".equals(mLaunchAction)
                    && !mChannelCache.hasChannels()) {
                Log.i("LiveTvSettingsPCon", "Start pre-loading stations for channel management");
                // Registering before loadStations means a list-updated callback fired during
                // loading still reaches the listener.
                mChannelCache.registerListener(
                        new ChannelLoaderListener(mActivityWeakReference, mChannelCache, mLaunchAction));
                mChannelCache.loadStations();
            } else {
                // Any other action, or favorite management with channels already cached, launches
                // immediately.
                activity.launchSettingsActivity(mLaunchAction);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // On failure no settings screen is launched; the gate only closes itself if it still
            // exists.
            Log.w("LiveTvSettingsPCon",
                    String.format("Failure of parental control request, error code: %d", errorCode));
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * One-shot listener that waits for the station list to load and then launches the requested
     * settings activity.
     */
    static class ChannelLoaderListener implements SettingsChannelCache.LoaderListener {
        private final WeakReference<LiveTvSettingsWithPConActivity> mActivityWeakReference;
        private final SettingsChannelCache mLoader;
        private final String mLaunchAction;

        public ChannelLoaderListener(
                WeakReference<LiveTvSettingsWithPConActivity> activityWeakReference,
                SettingsChannelCache loader,
                final String launchAction) {
            mActivityWeakReference = activityWeakReference;
            mLoader = loader;
            mLaunchAction = launchAction;
        }

        @Override
        public void onChannelUpdated(Station station) {}
        @Override
        public void onChannelListUpdated() {
            // Deregisters first, so the cache stops holding this listener even when the activity
            // is gone and nothing is launched.
            mLoader.deregisterListener(this);
            LiveTvSettingsWithPConActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                activity.launchSettingsActivity(mLaunchAction);
            } else {
                Log.w("LiveTvSettingsPCon", "No activity exist. No-op");
            }
        }
    }
}
