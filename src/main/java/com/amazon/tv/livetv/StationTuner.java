/*
 * Tunes to a station requested through an attached view. Deep-link stations launch an external
 * player, and all other stations tune the built-in player, with a parental-control check on each
 * path. A view must be attached before tuneToStation is called, or the request is dropped. After
 * either path, listeners are notified, the view gets onStationChanged, recents are updated with
 * the ingress value, and a seconds-since-last-tune metric is reported. Only built-in tunes change
 * the remembered last-tuned station.
 */
package com.amazon.tv.livetv;

import android.app.Activity;
import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.view.OverlayManager;
import com.amazon.tv.livetv.view.PlayerInfoPrompt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Tuner class to manage tuning. Handles PCON checks and playback calls, saves last tuned station, etc.
 */
public class StationTuner {

    private static final String TAG = StationTuner.class.getSimpleName();

    /**
     * Null until attachView and after detachView. While it is null, tuneToStation returns early
     * and nothing else happens.
     */
    private View mView;

    /**
     * Set only on the built-in player path, so it keeps the previous station when a deep-link
     * station is launched externally.
     */
    private Station mTunedStation;
    private final ParentalControlManager mParentalControlManager;
    private final PlaybackManager mPlaybackManager;
    private final OverlayManager mOverlayManager;
    private final RecentUpdater mRecentUpdater;
    private final LiveInputMetricSource mLiveInputMetricSource;
    private final CevicheMetrics mCevicheMetrics;
    /**
     * Wall-clock milliseconds of the previous tune. 0 means no tune has been recorded yet.
     */
    private long mLastTuneTime;

    private List<StationTuneListener> mListeners = new ArrayList<>();

    private final PlayerInfoPrompt mPlayerInfoPrompt;

    /**
     * Ingress of the latest request, passed on to the delayed recents update.
     */
    private String mTuneIngress;
    private Stopwatch mFullScreenSessionTimer;

    /**
     * Interface to handle Station tuning events.
     */
    public interface View {
        Activity getActivity();
        void onStationChanged(Station station);
    }

    /**
     * Register listeners to be notified of the completion of tuning events.
     */
    public interface StationTuneListener {
        /**
         * Called after all PCON checks are complete.
         */
        void onStationTuneComplete();
    }

    public StationTuner(ParentalControlManager parentalControlManager,
                        PlaybackManager playbackManager,
                        OverlayManager overlayManager,
                        RecentUpdater recentUpdater,
                        LiveInputMetricSource liveInputMetricSource,
                        CevicheMetrics cevicheMetrics,
                        Stopwatch fullScreenSessionTimer,
                        PlayerInfoPrompt playerInfoPrompt) {
        mParentalControlManager = parentalControlManager;
        mPlaybackManager = playbackManager;
        mOverlayManager = overlayManager;
        mRecentUpdater = recentUpdater;
        mLiveInputMetricSource = liveInputMetricSource;
        mCevicheMetrics = cevicheMetrics;
        mFullScreenSessionTimer = fullScreenSessionTimer;
        mPlayerInfoPrompt = playerInfoPrompt;
    }

    /**
     * Attaches the view that receives tune results.
     */
    public void attachView(View view) {
        mView = view;
    }

    /**
     * Clears the reference to the attached view.
     */
    public void detachView() {
        mView = null;
    }

    /**
     * Tune to a specific station.
     */
    public void tuneToStation(Station station, String ingressValue) {
        if (mView == null) {
            Log.e(TAG, "No view attached to StationTuner, ignoring tune request.");
            return;
        }

        mTuneIngress = ingressValue;

        // Deep-link stations play in another app, so the only parental check here is whether
        // launching that app is restricted.
        if (station.isPlaybackDeepLinkEnabled()) {
            if (mParentalControlManager.isAppLaunchRestricted(station.getPlaybackInputId())) {
                mParentalControlManager.blockScreenByAppLaunchRestriction(station);
            } else {
                mPlaybackManager.attemptTuneExternalPlayer(mView.getActivity(), station, ingressValue);
                mPlaybackManager.resetRatingUnblock();
                mParentalControlManager.reset();
            }
            // This metric and both session timer resets run whether or not the launch was blocked.
            UiMetrics.getLaunchExternalPlayerEvent().report();
            UiMetrics.getFullScreenSession_Live().reset();
            mFullScreenSessionTimer.reset();
        } else {
            // Drop the user's unlock when switching to a different channel.
            if (mTunedStation != null && !station.getPlaybackChannelUri().equals(
                    mTunedStation.getPlaybackChannelUri())) {
                mParentalControlManager.resetUserUnlock();
            }
            mTunedStation = station;

            mOverlayManager.enterAutoChrome();

            // Rating unblock and parental state are cleared on every built-in tune, before the
            // lock check below.
            mPlaybackManager.resetRatingUnblock();
            mParentalControlManager.reset();
            mParentalControlManager.hideForTuneOrPCON();

            // Do PCON check before making the tune request.
            if (mParentalControlManager.isParentalControlsEnabled() &&
                    mTunedStation.isLocked() &&
                    !mParentalControlManager.isLockedStationUnlockedByUser()) {
                // The station is blocked only when parental controls are on, the station is locked
                // and the user has not unlocked it. The input and channel are still recorded with
                // the playback manager before the screen is blocked.
                Log.w(TAG, "Running PCON check");
                mPlaybackManager.setTunedPlaybackStateForLockedStation(
                        mTunedStation.getPlaybackInputId(),
                        mTunedStation.getPlaybackChannelUri());
                mParentalControlManager.blockScreenByStation(mTunedStation);
            } else {
                Log.i(TAG, "Tune to " + mTunedStation.getDisplayName());
                mPlaybackManager.attemptTune(mTunedStation.getPlaybackInputId(),
                        mTunedStation.getPlaybackChannelUri(),
                        1);
            }
        }

        // This runs on every path, blocked or not, because the parental check above finishes
        // synchronously.
        notifyTuneComplete();
        mView.onStationChanged(station);
        mRecentUpdater.updateRecentsWithDelay(station, mTuneIngress);

        reportSecondsSinceLastTuneMetric();
    }

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    private void notifyTuneComplete() {
        for (StationTuneListener listener : mListeners) {
            listener.onStationTuneComplete();
        }
    }

    /**
     * Get the last station tuned, which may be null before any station has been tuned.
     */
    public Station getLastTunedStation() {
        return mTunedStation;
    }

    /**
     * Report the seconds since the previous tune, rounded up and capped at 60.
     */
    private void reportSecondsSinceLastTuneMetric() {
        // The first call only records the time, so the first tune reports no metric.
        if (mLastTuneTime == 0L) {
            mLastTuneTime = System.currentTimeMillis();
            return;
        }
        long now = System.currentTimeMillis();
        // Adding 999 ms before truncating rounds up: 1001 ms becomes 2 s, 1000 ms stays 1 s and 0
        // ms gives 0. A 75 s gap is then capped and reported as 60.
        long secondsSinceLastTune = TimeUnit.SECONDS.convert(
                now - mLastTuneTime + 999, TimeUnit.MILLISECONDS);
        mLastTuneTime = now;
        Metrics.getPlayerChromeSecondsSinceLastTuneEvent(
                Math.min(secondsSinceLastTune, 60L)).report();
    }

    /**
     * Add a listener to notify when tune operations complete.
     */
    public void addListener(StationTuneListener listener) {
        // There is no duplicate check, and this class offers no way to remove a listener.
        mListeners.add(listener);
    }
}
