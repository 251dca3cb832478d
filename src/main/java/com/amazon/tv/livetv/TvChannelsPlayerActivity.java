/*
 * Runs the full-screen live TV player: it works out which station to tune from the launching
 * intent, the current playback state or recent history, and puts each blocking content-service
 * lookup on one background executor. Worker runnables report back only through
 * queueTuneToStationOnUiThread, which posts a TuneToStationRunnable that calls StationTuner on the
 * UI thread. Lifecycle callbacks come in matched pairs: what onCreate builds, onDestroy releases;
 * what onStart registers, onStop removes; what onResume attaches, onPause tears down. Key and
 * touch input first goes to the tuned input session when the provider and allowlist permit it.
 * Otherwise it goes to the overlay manager, and channel up or down is the last step. The
 * mProviders map, filled by the provider-list callback, decides which providers may receive raw
 * input and reset the tuned channel.
 */
package com.amazon.tv.livetv;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleOwnerKt;

import com.amazon.ftv.testemetry.CheckpointData;
import com.amazon.ftv.testemetry.Testemetry;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.controller.ChannelGuideController;
import com.amazon.tv.livetv.controller.ChannelGuideControllerFactory;
import com.amazon.tv.livetv.controller.ChannelManagerController;
import com.amazon.tv.livetv.controller.ChannelManagerControllerFactory;
import com.amazon.tv.livetv.controller.InteractiveAppController;
import com.amazon.tv.livetv.controller.LivePlaybackInfoController;
import com.amazon.tv.livetv.controller.LivePlaybackInfoControllerFactory;
import com.amazon.tv.livetv.controller.LivePlaybackInfoFetcher;
import com.amazon.tv.livetv.controller.MoreInfoController;
import com.amazon.tv.livetv.controller.RecordingController;
import com.amazon.tv.livetv.controller.StationChanger;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dolbynotification.DolbyNotificationReceiver;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.manager.RefreshManager;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.model.Destination;
import com.amazon.tv.livetv.metrics.model.PlayerBannerMetric;
import com.amazon.tv.livetv.metrics.model.Screen;
import com.amazon.tv.livetv.metrics.model.ScreenSessionDuration;
import com.amazon.tv.livetv.metrics.model.UserIngressEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.Duration;
import com.amazon.tv.livetv.metrics.util.PerfReporter;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.miniguide.DpadRightActionType;
import com.amazon.tv.livetv.miniguide.MiniguideFragment;
import com.amazon.tv.livetv.miniguide.PlayerDpadRightAction;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;
import com.amazon.tv.livetv.onnow.data.OnNowListManager;
import com.amazon.tv.livetv.onnow.data.OnNowRowPreloadManager;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackPublisher;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackTracker;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackTrackerFactory;
import com.amazon.tv.livetv.player.TvMessageParser;
import com.amazon.tv.livetv.player.eas.EasOverlayManager;
import com.amazon.tv.livetv.utils.BaseModelAdapter;
import com.amazon.tv.livetv.utils.LogUtilsKt;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.SourceName;
import com.amazon.tv.livetv.utils.Toaster;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.view.LiveLoaderHolder;
import com.amazon.tv.livetv.view.PlayerGestureListener;
import com.amazon.tv.livetv.view.PlayerScrimHolder;
import com.amazon.tv.livetv.view.PlayerTwoBadgeHolder;
import com.amazon.tv.livetv.view.PlayerTwoCurrentAndUpNextProgramHolder;
import com.amazon.tv.livetv.view.RecordingBadgeHolder;
import com.amazon.tv.livetv.view.feature_player_two.PlayerTwoHeaderViewHolder;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

/**
 * Besides the base player behaviour, implements the card-selection callback that OnNowListManager
 * calls back into. Nested runnables and receivers hold this activity through weak references, so
 * queued work does not keep a finished activity reachable and does nothing once it has been
 * collected.
 */
public class TvChannelsPlayerActivity extends BasePlayerActivity<LivePlaybackInfo> implements PlayerOnNowFragment.OnCardSelectedCallback {

    private static final String TAG = "TvChannelsPlayerActivity";

    /**
     * Event times of key events passed to the session.
     */
    private Set<Long> mKeyEventTimes;

    private LinearLayout mGlobalBackView;
    /**
     * A single-thread executor created in onCreate and shut down in onDestroy. Every worker
     * runnable runs one at a time in the order it was submitted, so lookups such as the
     * initial-intent metric query and the tune lookup never overlap.
     */
    private ExecutorService mExecutor;

    Lazy<PerfReporter> perfReporter;
    CevicheMetrics mCevicheMetrics;
    /**
     * Timers handed to the helper in onCreate; onKeyDown also restarts stationChangePerfTimer
     * through perfReporter on every channel up or down key, including repeats that are throttled.
     */
    Stopwatch stationChangePerfTimer;
    Stopwatch stationTuneColdStartPerfTimer;
    Stopwatch stationTuneWarmStartPerfTimer;

    private TvChannelsPlayerActivityHelper mTvChannelsPlayerActivityHelper;
    private PlayerTvInputCallback mPlayerTvInputCallback;

    /**
     * Built in onCreate after the overlay manager, because the overlay manager is a constructor
     * argument; onStart attaches mStationTunerView to it and onStop detaches it.
     */
    private StationTuner mStationTuner;
    private StationTunerView mStationTunerView;
    private StationChanger mStationChanger;
    private LastViewButtonUseCase mLastViewButtonUseCase;
    private ChannelGuideController mChannelGuideController;
    private RecordingController mRecordingController;
    private ChannelManagerController mChannelManagerController;
    private MoreInfoController mMoreInfoController;
    ProgramDetailUseCase mProgramDetailUseCase;
    private InteractiveAppController mInteractiveAppController;
    private EasOverlayManager mEasOverlayManager;
    private GestureDetector mGestureDetector;
    private OnNowListManager mOnNowListManager;

    private LivePlaybackInfoController mLivePlaybackInfoController;
    private LivePlaybackInfoFetcher mLivePlaybackInfoFetcher;
    LivePlaybackInfoDataSource mLivePlaybackInfoDataSource;
    BaseModelAdapter mBaseModelAdapter;

    private DolbyNotificationReceiver mDolbyNotificationReceiver;

    PersonalizationPlaybackTrackerFactory mPersonalizationPlaybackTrackerFactory;
    private PersonalizationPlaybackTracker mPersonalizationPlaybackTracker;

    EnablementRepository mPersonalizationEventEnablementRepository;
    PersonalizationPlaybackPublisher mPersonalizationPlaybackPublisher;

    OpAppLauncher opAppLauncher;
    OpAppManagerAdapter opAppManagerAdapter;

    AccountManager mAccountManager;
    PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository;
    LiveInputMetricSource mMetricSource;
    Stopwatch fullScreenSessionTimer;
    ParentalControlsRepository parentalControlsRepository;
    PlayerDpadRightAction mPlayerDpadRightAction;
    GetMinimalStationForTune mGetMinimalStationForTune;
    RecentUpdater mRecentUpdater;
    MetricRepository metricRepository;

    TeletextEnabledRepository mTeletextEnabledRepository;
    ActivityStarterWrapper mActivityStarterWrapper;
    TimeProvider mTimeProvider;

    // Installed providers keyed by provider id
    private Map<String, IInstalledProvider> mProviders = new HashMap<>();

    /**
     * At most one of these two is non-null. loadInitialTuneTarget sets them from the intent,
     * tuneToStation reads them, and onPause clears both, so a resume with no new intent falls back
     * to the playback state or the default station.
     */
    private TuneByProvider mInitialTuneByProvider;
    private TuneByChannelNumber mInitialTuneByChannelNumber;

    /**
     * The provider station URI that an intent-driven tune is waiting for. It is set in
     * tuneToStation just before tuneByProviderAsync and cleared in
     * resetPlayerSpecificPlaybackProperties. While it is set, a TuneByProviderRunnable for any
     * other URI cancels itself.
     */
    private @Nullable String mTuneByProviderUri;

    /**
     * Created lazily on the first qualifying DPAD_RIGHT in onKeyDown, and kept for the activity's
     * lifetime once created.
     */
    private MiniguideFragment mMiniguideFragment;

    private DpadRightActionType mDpadRightActionType;
    /**
     * Set when a repeated channel key is acted on and cleared 300 ms later by a posted runnable.
     * Touched only on the UI thread, through onKeyDown and mUiHandler.
     */
    private boolean mThrottleChannelChanging = false;
    /**
     * Read once in onCreate from the enablement repository. It chooses which playback-info
     * controller is built and whether the accessibility delegate is installed, and it is sent with
     * each banner metric.
     */
    private boolean mIsLivePlayerTwoEnabled = false;

    /**
     * Submitted to mExecutor by tuneToStation when there is no intent target and no live channel
     * is tuned.
     */
    private final Runnable mTuneToDefaultStation = new TuneToDefaultRunnable(new WeakReference<>(this));
    /**
     * Submitted by onNewIntent when the intent's source query parameter asks for the last-button
     * content.
     */
    private final Runnable mTuneToLastViewedStationRunnable = new TuneToLastViewedStationRunnable(new WeakReference<>(this));

    /**
     * Worker task that finds the default station and posts a tune for it. When
     * getDefaultStationToTune returns null it has already started the settings redirect, so
     * nothing more is done here.
     */
    private static class TuneToDefaultRunnable implements Runnable {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;

        public TuneToDefaultRunnable(
                WeakReference<TvChannelsPlayerActivity> activityRef
        ) {
            mActivityRef = activityRef;
        }

        @Override
        public void run() {
            TvChannelsPlayerActivity tvChannelsPlayerActivity = mActivityRef.get();
            if (tvChannelsPlayerActivity != null) {
                Log.i(TAG, "Fetching default station to tune");
                Station station = tvChannelsPlayerActivity.getDefaultStationToTune();
                if (station != null) {
                    tvChannelsPlayerActivity.queueTuneToStationOnUiThread(station);
                }
            }
        }
    }

    private static class TuneToLastViewedStationRunnable implements Runnable {
        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;

        public TuneToLastViewedStationRunnable(
                WeakReference<TvChannelsPlayerActivity> activityRef
        ) {
            mActivityRef = activityRef;
        }

        @Override
        public void run() {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.tuneToLastViewedStation();
            }
        }
    }

    /**
     * Hands the last-viewed tune to LastViewButtonUseCase and tags it with the live-player ingress
     * name. It runs on mExecutor through TuneToLastViewedStationRunnable.
     */
    void tuneToLastViewedStation() {
        Log.i(TAG, "tuneToLastViewedStation");
        mLastViewButtonUseCase.tuneToLastViewedStation(getBaseContext(), MetricConstants$Ingress.LIVE_PLAYER.getName());
    }

    /**
     * Blocking content-service lookup that must run off the UI thread. It returns a station only
     * when the recent-tunes list has at least one URI and at least one non-null station. It
     * prefers StationTuner's in-memory last tuned station, and failing that it loads the first
     * recent URI. In every other case it posts the settings redirect, which finishes this
     * activity, and returns null.
     */
    @WorkerThread
    Station getDefaultStationToTune() {
        String recentUri = UriBuilder.buildLastTunedStationList(true);
        List<String> recentsUris = mLiveTvContentServiceClient.getStationUris(recentUri);
        if (!recentsUris.isEmpty()) {
            List<Station> recentsStations = mLiveTvContentServiceClient.getListOfBaseModelItems(recentsUris, Station.class);
            if (recentsStations != null) {
                // The batch lookup can return null entries for URIs it could not resolve. They are
                // stripped so that a list of only nulls counts as empty and leads to the settings
                // redirect.
                recentsStations.removeAll(Collections.singleton(null));

                if (!recentsStations.isEmpty()) {
                    // The recent list is used only as a gate here. When it is non-empty, the
                    // tuner's own last station wins over the stored history.
                    Station station = mStationTuner.getLastTunedStation();

                    if (station != null) {
                        Log.i(TAG, "Using last tuned station as default station");
                        return station;
                    }

                    // The first recent URI is taken as the most recent tune; this relies on the
                    // order the service returns.
                    Station stationFromTuneTimes = mLiveTvContentServiceClient
                            .getModel(recentsUris.get(0), Station.class);
                    if (stationFromTuneTimes != null) {
                        Log.i(TAG, "Looking for last tuned station from tune times as default station");
                        return stationFromTuneTimes;
                    }
                }
            }
        }

        Log.i(TAG, "No channels found when trying to tune to default channel. Launching live settings");

        // Redirect to settings if no default channel can be tuned
        redirectToLiveSettings();

        return null;
    }

    /**
     * Can be called from a worker thread; the launch and finish are posted to the UI thread.
     */
    private void redirectToLiveSettings() {
        runOnUiThread(new StartLiveTvSettingsRunnable(new WeakReference<>(this)));
    }

    private static class StartLiveTvSettingsRunnable implements Runnable {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;

        public StartLiveTvSettingsRunnable(WeakReference<TvChannelsPlayerActivity> activityRef) {
            mActivityRef = activityRef;
        }

        @Override
        public void run() {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            if (activity != null) {
                // Starts live settings and then finishes the player, so the user lands on settings
                // with no player left behind it.
                ActivityStarter.startLiveSettings(activity);
                activity.finish();
            }
        }
    }

    /**
     * Worker task that resolves a provider-identified channel through a chain of fallbacks: a full
     * content-service lookup, then the minimal lookup expanded to a full station, then the default
     * station, and finally live settings. The first step that yields a station posts its tune and
     * ends the chain.
     */
    private static class TuneByProviderRunnable implements Runnable {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;
        private final TuneByProvider mTuneByProvider;
        private final boolean mPreferNonhidden;
        private final LiveTvContentServiceClient mLiveTvContentServiceClient;
        private final GetMinimalStationForTune mGetMinimalStationForTune;

        public TuneByProviderRunnable(
                WeakReference<TvChannelsPlayerActivity> activityRef,
                TuneByProvider tuneByProvider,
                boolean preferNonhidden,
                LiveTvContentServiceClient liveTvContentServiceClient,
                GetMinimalStationForTune getMinimalStationForTune
        ) {
            mActivityRef = activityRef;
            mTuneByProvider = tuneByProvider;
            mPreferNonhidden = preferNonhidden;
            mLiveTvContentServiceClient = liveTvContentServiceClient;
            mGetMinimalStationForTune = getMinimalStationForTune;
        }

        /**
         * Returns true only when a station was found and a UI-thread tune was posted for it.
         * Callers stop at the first true.
         */
        @WorkerThread
        private boolean attemptTune(TvChannelsPlayerActivity activity, Station station) {
            if (station == null) {
                return false;
            } else {
                activity.queueTuneToStationOnUiThread(station);
                return true;
            }
        }

        @Nullable
        @WorkerThread
        private Station getStationFromMinimalTune() {
            // Returns null when the minimal lookup finds nothing, and the caller treats that as
            // one more failed step.
            MinimalStationForTune minTune = mGetMinimalStationForTune.getByProvider(mTuneByProvider);
            if (minTune != null) {
                return minTune.expandToFullStation();
            } else {
                return null;
            }
        }

        @WorkerThread
        @Override
        public void run() {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }

            // The URI depends on every provider field and on mPreferNonhidden, and it must match
            // the URI that tuneToStation stores, or the check below cancels this tune.
            String stationUri = UriBuilder.buildStationUriFromProviderId(mTuneByProvider.getProviderId(), mTuneByProvider.getProvider(), mTuneByProvider.getDataSourceId(), mTuneByProvider.getLocalUniqueId(), mPreferNonhidden);
            String currentTuneUri = activity.getTuneByProviderUri();
            // A null stored URI means no intent tune is pending, so any runnable goes ahead.
            // Otherwise only the runnable whose URI equals the stored one survives; for example, a
            // tune from an older intent is dropped once a newer intent has stored a different URI.
            if (currentTuneUri != null && !currentTuneUri.equals(stationUri)) {
                // If the current tuned channel info is inaccurate, cancel this tune.
                Log.i(TAG, "Cancelling tune due to inaccurate current channel info");
                return;
            }

            // Query the content service for the new channel.
            Station station = mLiveTvContentServiceClient.getModel(stationUri, Station.class);

            if (attemptTune(activity, station)) {
                return;
            }

            // Fall back to the minimal station lookup
            station = getStationFromMinimalTune();
            if (attemptTune(activity, station)) {
                return;
            }

            // If we fail to look up the station by provider we go to the default station.
            // That way we at least show them something useful.
            Log.e(TAG, String.format("Failed to find channel by provider: %s. Launching default channel", mTuneByProvider));

            // Reuses the activity's default lookup, which itself posts the settings redirect when
            // it returns null.
            station = activity.getDefaultStationToTune();
            if (attemptTune(activity, station)) {
                return;
            }

            // If this fails, we fallback to launching settings
            Log.e(TAG, String.format("Failed to find channel by provider: %s. Launching live settings", mTuneByProvider));
            activity.runOnUiThread(new StartLiveTvSettingsRunnable(new WeakReference<>(activity)));
        }
    }

    /**
     * Worker task that resolves a typed channel number through the content service and tunes it.
     * If no station comes back, it redirects to live settings instead of trying other fallbacks.
     */
    private static class TuneByChannelNumberRunnable implements Runnable {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;
        private final TuneByChannelNumber mTuneByChannelNumber;
        private final LiveTvContentServiceClient mLiveTvContentServiceClient;

        public TuneByChannelNumberRunnable(
                WeakReference<TvChannelsPlayerActivity> activityRef,
                TuneByChannelNumber tuneByChannelNumber,
                LiveTvContentServiceClient liveTvContentServiceClient
        ) {
            mActivityRef = activityRef;
            mTuneByChannelNumber = tuneByChannelNumber;
            mLiveTvContentServiceClient = liveTvContentServiceClient;
        }

        @WorkerThread
        @Override
        public void run() {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            if (activity != null) {
                // Query liveservice for station
                String channelNumberUri = UriBuilder.buildStationUriFromChannelNumber(mTuneByChannelNumber.getChannelNumber());
                // Asks for a CommandResult rather than a Station, because the result can also
                // carry a toast message for the user; the adapter pulls out the station when there
                // is one.
                CommandResult commandResult = mLiveTvContentServiceClient.getModel(channelNumberUri, CommandResult.class, true);
                Station station = activity.mBaseModelAdapter.toStationOrNull(commandResult);

                // The toast is shown whether or not a station came back, so a message about a
                // failed lookup is still displayed before the settings redirect.
                if (commandResult != null && commandResult.getToastMessage() != null) {
                    Toaster.toast(activity.getApplicationContext(), commandResult.getToastMessage(), Toast.LENGTH_LONG);
                }

                if (station != null) {
                    activity.queueTuneToStationOnUiThread(station);
                } else {
                    // If we fail to look up the station by channel number, we go to live settings.
                    Log.i(TAG, String.format("Failed to find channel by channel number: %s. Launching live settings", mTuneByChannelNumber.getChannelNumber()));
                    activity.redirectToLiveSettings();
                }
            }
        }
    }

    /**
     * The only way worker tasks hand a station back: it reports the banner metric on the calling
     * thread and then posts the actual tune to the UI thread, since StationTuner is driven from
     * there.
     */
    private void queueTuneToStationOnUiThread(Station station) {
        Log.i(TAG, "Queueing tune station for " + station.getUri());
        metricRepository.report(new PlayerBannerMetric(mIsLivePlayerTwoEnabled));
        runOnUiThread(new TuneToStationRunnable(new WeakReference<>(this), station));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The traced checkpoint is closed when the try block exits. An IOException from closing it
        // is only logged, and the rest of onCreate has already run by then.
        try (Closeable ignored = Testemetry.get().emitTracedCheckpoint(new CheckpointData<>(TvChannelsPlayerActivityCheckpoint.KPI_TvChannelsPlayerActivity_onCreate))) {
            // Injection runs before super.onCreate, so injected fields such as perfReporter and
            // the repositories are set by the time the base class's onCreate runs.
            GordonUiComponent.get().inject(this);
            super.onCreate(savedInstanceState);

            mTvChannelsPlayerActivityHelper = new TvChannelsPlayerActivityHelper(perfReporter.get(),
                    stationTuneColdStartPerfTimer, stationTuneWarmStartPerfTimer, stationChangePerfTimer);
            // The helper receives the station tuner later, once it has been built, through
            // setStationTuner.
            mTvChannelsPlayerActivityHelper.onCreate();

            // Background thread for TV requests
            mExecutor = Executors.newSingleThreadExecutor();
            mEasOverlayManager = new EasOverlayManager(getApplicationContext());
            // Must come after the executor is created, because it submits the metric lookup to
            // mExecutor. It only records the intent target; the tune itself starts from onResume.
            loadInitialTuneTarget(getIntent());
            // Handle callbacks from the TV view
            mPlayerTvInputCallback = new PlayerTvInputCallback(
                    this,
                    mParentalControlManager,
                    mTimeShiftManager,
                    new WakeLockManager(this, true),
                    mAudioCaptionController,
                    mVideoController,
                    mLiveTvContentServiceClient,
                    mTunedPlaybackState,
                    mTrickplayController,
                    mPlayerBadgeHolder,
                    mTeletextEnabledRepository,
                    new TvMessageParser(mEasOverlayManager));

            // Initialize Channel Guide
            mChannelGuideController = ChannelGuideControllerFactory
                    .newChannelGuideController(findViewById(R.id.ShowChannelGuide), MetricConstants$Ingress.LIVE_PLAYER_OPTIONS_MENU.getName());
            // Controllers take their views by resource id, so these calls rely on the base class's
            // onCreate having already set the content view.
            mChannelGuideController.show();

            // Initialize Channel Manager
            mChannelManagerController = ChannelManagerControllerFactory
                    .newChannelManagerController(findViewById(R.id.ShowChannelManagement), mTunedPlaybackState, mActivityStarterWrapper, mSmartTvDeviceInfoRepository);
            mChannelManagerController.show();

            mMoreInfoController = new MoreInfoController(getApplicationContext(), mProgramDetailUseCase,
                    () -> mPlaybackManager.hide(mLiveTunerContainer));
            mMoreInfoController.setView(findViewById(R.id.MoreInformation));

            // Initialize Playback Info
            mLivePlaybackInfoFetcher = new LivePlaybackInfoFetcher(mLiveTvContentServiceClient, mBaseModelAdapter);

            // The fetcher is created before either controller, because both controller variants
            // take it as an argument and receive loaded playback info through it.
            mIsLivePlayerTwoEnabled = mLivePlayerTwoEnablementRepository.isEnabled();

            mLivePlaybackInfoFetcher.addPlaybackInfoLoadedCallback(mLivePlaybackInfoDataSource);
            mPersonalizationPlaybackTracker = mPersonalizationPlaybackTrackerFactory
                    .create(LifecycleOwnerKt.getLifecycleScope(this));

            if (mIsLivePlayerTwoEnabled) {
                Log.i(TAG, "Live Player 2.0 enabled");

                mLivePlaybackInfoController = LivePlaybackInfoControllerFactory
                        .getLivePlayerTwoPlaybackInfoController(getApplicationContext(),
                                new Handler(Looper.getMainLooper()),
                                mTimeShiftManager,
                                mJumpToLiveController,
                                mWatchFromEarliestController,
                                mChromeFactory.createPlayerControlsHolder(mVideoSeekBar, findViewById(R.id.ContainerTimeLine)),
                                mChromeFactory.createPlayerHeaderHolder(findViewById(R.id.PlayerTwoContainerHeader), parentalControlsRepository, mPlaybackDeviceInfoRepository),
                                mPlayerBadgeHolder,
                                mChromeFactory.getCurrentAndUpNextProgramHolder(findViewById(mChromeFactory.getUpNextProgramViewResource()),
                                        LifecycleOwnerKt.getLifecycleScope(this), mTimeProvider),
                                mLivePlaybackInfoFetcher,
                                mLiveLoaderHolder,
                                mMoreInfoController,
                                mAccountManager,
                                new PlayerScrimHolder(findViewById(R.id.currentProgramDescription), findViewById(R.id.PlayerBottomScrim))
                        );
                // Runs after the Player 2.0 controller exists, because it reads that controller's
                // holders to build the spoken description.
                setPlayerTwoAccessibilityInfo();
            } else {
                Log.i(TAG, "Live Player 1.0  enabled");

                mLivePlaybackInfoController = LivePlaybackInfoControllerFactory
                        .getLivePlayerPlaybackInfoController(getApplicationContext(),
                                new Handler(Looper.getMainLooper()),
                                mTimeShiftManager,
                                mJumpToLiveController,
                                mWatchFromEarliestController,
                                mChromeFactory.createPlayerControlsHolder(mVideoSeekBar, findViewById(R.id.ContainerTimeLine)),
                                mChromeFactory.createPlayerHeaderHolder(findViewById(R.id.ContainerPlayerHeader), parentalControlsRepository, mPlaybackDeviceInfoRepository),
                                mPlayerBadgeHolder,
                                mChromeFactory.getCurrentAndUpNextProgramHolder(findViewById(mChromeFactory.getUpNextProgramViewResource()),
                                        LifecycleOwnerKt.getLifecycleScope(this), mTimeProvider),
                                mLivePlaybackInfoFetcher,
                                mLiveLoaderHolder,
                                mMoreInfoController,
                                mAccountManager
                        );
            }

            // Registered once here and removed in onDestroy, so time-shift changes reach the
            // playback-info controller for the activity's whole lifetime.
            mTimeShiftManager.addListener(mLivePlaybackInfoController);

            mRecordingController = new RecordingController(
                    getApplicationContext(),
                    (TextView) findViewById(R.id.Record),
                    (TextView) findViewById(R.id.CancelRecording),
                    (TextView) findViewById(R.id.RecordSeries),
                    (TextView) findViewById(R.id.RecordingOptions),
                    mPlayerBadgeHolder,
                    MetricConstants$Ingress.LIVE_PLAYER.getName());

            // Read once; onKeyDown builds the mini guide only when this is LAUNCH_MINI_GUIDE.
            mDpadRightActionType = mPlayerDpadRightAction.getDpadRightAction();

            mGlobalBackView = (LinearLayout) findViewById(R.id.player_global_back);
            // The back strip is shown and wired only on multimodal devices. A touch-down on it
            // leaves the player as if the user had navigated away, calling onUserLeaveHint before
            // finish.
            if (mPlaybackDeviceInfoRepository.isMultimodal()) {
                mGlobalBackView.setVisibility(View.VISIBLE);
                mGlobalBackView.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        onUserLeaveHint();
                        finish();
                    }
                    return true;
                });
            }

            // Gesture Detector
            mGestureDetector = new GestureDetector(
                    getApplicationContext(),
                    new PlayerGestureListener(mTouchActionCallback));

            // Interactive app
            mInteractiveAppController = new InteractiveAppController(mTvView);

            // Combines the parental-control manager with the tuned playback state for the overlay
            // manager; the same two objects are also shared with the input callback and the tuner.
            ParentalControlStatus parentalControlStatus =
                    new ParentalControlStatus(
                            mParentalControlManager,
                            mTunedPlaybackState);

            // Initialize Overlay Manager
            mOverlayManager = mChromeFactory.createOverlayManager(mPlayerChrome,
                    this ,null,
                    mAudioCaptionController,
                    mJumpToLiveController,
                    mWatchFromEarliestController,
                    mTimeShiftManager,
                    mTrickplayController,
                    mRecordingController,
                    mChannelGuideController,
                    true,
                    mInteractiveAppController,
                    this,
                    mDpadRightActionType, parentalControlStatus, mPlaybackDeviceInfoRepository,
                    findViewById(R.id.badgeAndUpNextHolder),
                    findViewById(R.id.currentAndUpNextProgramInfo));

            mOnNowListManager = OnNowListManager.builder()
                    .serviceClient(mLiveTvContentServiceClient)
                    .context(this)
                    .preloadManager(new OnNowRowPreloadManager())
                    .refreshManager(RefreshManager.getSingleton())
                    .onCardSelectedCallback(this)
                    .build();
            // Started once here and closed in onDestroy, where the field is also nulled.
            mOnNowListManager.init();

            mStationTuner = new StationTuner(
                    mParentalControlManager,
                    mPlaybackManager,
                    mOverlayManager,
                    mRecentUpdater,
                    mMetricSource,
                    mCevicheMetrics,
                    fullScreenSessionTimer,
                    mPlayerInfoPrompt);
            // Each tune reported by the station tuner restarts playback tracking; onStop stops it
            // and onDestroy cleans it up.
            mStationTuner.addListener(() -> mPersonalizationPlaybackTracker.startTrackingPlayback(true));

            mTvChannelsPlayerActivityHelper.setStationTuner(mStationTuner);

            // Holds weak references, so the tuner's view callback does not keep the activity or
            // the loader holder alive after detachView.
            mStationTunerView = new StationTunerView(new WeakReference<>(this), new WeakReference<>(mLiveLoaderHolder));

            mStationChanger = new StationChanger(mLiveTvContentServiceClient, mStationTuner, getApplicationContext());
            mStationChanger.addListener(mTvChannelsPlayerActivityHelper.getStationChangeListener());
            mLastViewButtonUseCase = new LastViewButtonUseCase(mLiveTvContentServiceClient, mStationTuner, GordonUiComponent.get().activityStarterWrapper());

            // The set is created before the provider-list request goes out below. That callback
            // fills mProviders and updates mLivePlaybackInfoController, both of which already
            // exist at this point; until it arrives, mProviders is empty, so shouldPassInputs
            // returns false and resetTunedChannel ignores every input.
            mKeyEventTimes = new HashSet<>();

            // Query liveservice for provider list. Use callback to get list of providers
            mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mProviderListCallback);
        } catch (IOException e) {
            // Logged only; onCreate is not retried.
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    @Override
    protected TrickplayController.PlaybackType getPlaybackType() {
        return TrickplayController.PlaybackType.LIVE;
    }

    @Override
    protected void createPlayerBadgeHolder() {
        mPlayerBadgeHolder = mChromeFactory.createPlayerBadgeHolder(getApplicationContext(),
                findViewById(R.id.PlayerBadgeView), new RecordingBadgeHolder<>((LinearLayout) findViewById(R.id.PlayerRecordingBadge)));
    }

    @Override
    protected Station getLastTunedStation() {
        // Delegates to StationTuner, so it is valid only after onCreate has built the tuner.
        return mStationTuner.getLastTunedStation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.i(TAG, "onNewIntent");

        // Replaces the stored intent, so later getIntent calls, such as the languageButton check
        // in TuneToStationRunnable, see this intent.
        setIntent(intent);

        Uri intentData = intent.getData();
        // A last-button request skips loadInitialTuneTarget: the intent targets stay as they are
        // and no ingress metrics are reported for it.
        if (intentData != null && "showLastButtonContent".equals(intentData.getQueryParameter("source"))) {
            Log.i(TAG, "onNewIntent - handling last button press");
            mExecutor.execute(mTuneToLastViewedStationRunnable);
            return;
        }

        loadInitialTuneTarget(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResume() {
        try (Closeable ignored = Testemetry.get().emitTracedCheckpoint(new CheckpointData<>(TvChannelsPlayerActivityCheckpoint.KPI_TvChannelsPlayerActivity_onResume))) {
            super.onResume();

            /*
            @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
            @       Most code should go into onStart() below    @
            @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
             */

            if (mParentalControlManager.isBlockedByAppLaunch()) {
                // Leaves immediately when parental controls block the launch, so no tune, callback
                // registration or metric happens for this resume.
                finish();
                return;
            }

            Log.i(TAG, "onResume." + "tuneToStation" + " method executed.");
            // Runs before the fetcher callbacks are added below, so posted tunes land only after
            // these registrations; onPause removes the same two callbacks.
            tuneToStation();

            mLivePlaybackInfoFetcher.addPlaybackInfoLoadedCallback(mTrickplayController);
            mLivePlaybackInfoFetcher.addPlaybackInfoLoadedCallback(mRecordingController);

            mLastViewButtonUseCase.onResume();
            // Initialize the views with the current playback info
            mLivePlaybackInfoController.init();

            UiMetrics.getEnterFullscreenEvent().report();

            // Paired with the stop in onPause; RefreshManager is a shared singleton, so its work
            // runs only while this player is in the foreground.
            RefreshManager.getSingleton().startIfHasActiveItems();
        }  catch (IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    /**
     * Attaches input handling to the tuner view and then picks a tune target in fixed priority:
     * the intent's provider, then the intent's channel number, then the currently tuned live
     * channel, then the default station. It runs from onResume on every resume and from onRestart,
     * so on a restart it runs twice.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void tuneToStation() {
        try (Closeable ignored = Testemetry.get().emitTracedCheckpoint(new CheckpointData<>(TvChannelsPlayerActivityCheckpoint.KPI_TvChannelsPlayerActivity_tuneToStation))) {
            // The newer tuner path adds the view to its container and shows it. The legacy path
            // gives the view window focus first, because the playback manager's legacy calls need
            // it.
            if (mLiveTuner.isAndroidTvViewEnabled()) {
                Log.i(TAG, "Add LiveTuner to the container");
                mLiveTuner.addToContainer(mLiveTunerContainer, mPlayerTvInputCallback);

                // Show the LiveTuner once it is attached to the container.
                mLiveTuner.show();
            } else {
                Log.i(TAG, "Legacy RemoteTvView requestWindowFocus");
                mTvView.requestWindowFocus();
                mTvView.setCallback(mPlayerTvInputCallback);

                mPlaybackManager.runLegacyCallsRequiringWindowFocus();
            }

            ((View) mTvView).setOnTouchListener((v, e) -> mGestureDetector.onTouchEvent(e));
            // Numeric and teletext keys that the input session does not handle come back through
            // this handler. onStop removes it again.
            mTvView.setOnUnhandledInputEventListener(new UnhandledInputHandler(new WeakReference<>(getApplicationContext()), mTeletextEnabledRepository));

            // A new listener is registered on every tuneToStation call and removed once in
            // onPause; the listener updates the full-screen emergency alert text view.
            mEasOverlayManager.registerListener(new EasOverlayManager.EasListener() {
                @Override
                public void displayEas(String message) {
                    TextView easView = findViewById(R.id.EasOverlay);
                    easView.setText(message);
                    easView.bringToFront();
                    easView.setVisibility(View.VISIBLE);
                    easView.setHorizontallyScrolling(true);
                }

                @Override
                public void dismissEas() {
                    View easView = findViewById(R.id.EasOverlay);
                    if (easView.getVisibility() == View.VISIBLE) {
                        easView.setVisibility(View.GONE);
                    }
                }
            });

            if (mInitialTuneByProvider != null) {
                Log.i(TAG, "Tuning with intent provider params: " + mInitialTuneByProvider);
                // The stored URI is built with preferNonhidden true, the same flag passed to
                // tuneByProviderAsync below, so the resulting runnable's URI matches it and passes
                // the cancellation check.
                mTuneByProviderUri = UriBuilder.buildStationUriFromProviderId(
                        mInitialTuneByProvider.getProviderId(),
                        mInitialTuneByProvider.getProvider(),
                        mInitialTuneByProvider.getDataSourceId(),
                        mInitialTuneByProvider.getLocalUniqueId(),
                        true);
                tuneByProviderAsync(mInitialTuneByProvider, true);
            } else if (mInitialTuneByChannelNumber != null) {
                // Channel-number tunes store no pending URI, so provider runnables queued at the
                // same time are not cancelled by this tune.
                Log.i(TAG, "Tuning with intent channel number params: " + mInitialTuneByChannelNumber);
                tuneByChannelNumberAsync(mInitialTuneByChannelNumber);
            } else if (mTunedPlaybackState.isLiveChannelTuned()) {
                // Re-tunes the already tuned channel, using preferNonhidden false; with no
                // intent-driven tune pending, the stored URI is null and the runnable is not
                // cancelled.
                TuneByProvider tuneByProvider = TuneByProvider.fromTifChannelId(mTunedPlaybackState.getTunedId());
                Log.i(TAG, "Tuning with playback state: " + tuneByProvider);
                tuneByProviderAsync(tuneByProvider, false);
            } else {
                mExecutor.execute(mTuneToDefaultStation);
            }
        } catch (IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    /**
     * Runs the minimal station lookup on the calling thread, then lets the launcher decide. The
     * launcher path is taken only when it returns an app id, the minimal station exists and
     * deep-link playback is enabled; otherwise the provider fallback chain is queued.
     */
    void tuneByProviderAsync(TuneByProvider tuneByProvider, final boolean preferNonhidden) {
        Log.i(TAG, "tuneByProviderAsync " + tuneByProvider.getProviderId());

        MinimalStationForTune minStationForTune = mGetMinimalStationForTune.getByProvider(tuneByProvider);
        // A null minimal station gives a null input id, and that case always falls through to
        // TuneByProviderRunnable.
        String playbackInputId = minStationForTune != null ? minStationForTune.getPlaybackInputId() : null;

        opAppLauncher.getOpAppIdForPlayer(playbackInputId, opAppManagerAdapter, (opAppId) -> {
            if (opAppId != null && minStationForTune != null && minStationForTune.isPlaybackDeepLinkEnabled()) {
                mExecutor.submit(new TuneOpAppRunnable(
                        new WeakReference<>(this),
                        "tuneByProvider",
                        minStationForTune
                ));
            } else {
                mExecutor.submit(new TuneByProviderRunnable(
                        new WeakReference<>(this),
                        tuneByProvider,
                        preferNonhidden,
                        mLiveTvContentServiceClient,
                        mGetMinimalStationForTune
                ));
            }
        });
    }

    /**
     * Same as tuneByProviderAsync, except that the OpApp path does not require deep-link playback
     * to be enabled, and the minimal lookup runs on the worker: once the station registry is
     * loaded it is a blocking content service request.
     */
    void tuneByChannelNumberAsync(TuneByChannelNumber tuneByChannelNumber) {
        Log.i(TAG, "tuneByChannelNumberAsync , channel=" + tuneByChannelNumber.getChannelNumber());

        // Inside this task, the nested submit queues its runnable behind the current one, because
        // the executor has a single thread.
        mExecutor.execute(() -> {
            MinimalStationForTune minStationForTune = mGetMinimalStationForTune.getByChannelNumber(tuneByChannelNumber);
            String playbackInputId = minStationForTune != null ? minStationForTune.getPlaybackInputId() : null;

            opAppLauncher.getOpAppIdForPlayer(playbackInputId, opAppManagerAdapter, (opAppId) -> {
                if (opAppId != null && minStationForTune != null) {
                    mExecutor.submit(new TuneOpAppRunnable(
                            new WeakReference<>(this),
                            "tuneByChannelNumber",
                            minStationForTune
                    ));
                } else {
                    mExecutor.submit(new TuneByChannelNumberRunnable(
                            new WeakReference<>(this),
                            tuneByChannelNumber,
                            mLiveTvContentServiceClient
                    ));
                }
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        /*
        @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        @       Most code should go into onStop() below     @
        @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
         */

        mInitialTuneByProvider = null;
        // Clearing both targets means a later resume from the background, with no new intent, does
        // not repeat an intent-driven tune.
        mInitialTuneByChannelNumber = null;

        // Tear down our listeners
        mLivePlaybackInfoController.teardown();
        // Teardown mirrors the init in onResume; content observers are handled separately in
        // onStop.
        mRecordingController.teardown();

        RefreshManager.getSingleton().stop();
        // Cancels pending recent-list updates so none are written while the player is paused.
        mRecentUpdater.cancelUpdatingRecents();

        mLivePlaybackInfoFetcher.removePlaybackInfoLoadedCallback(mTrickplayController);
        mLivePlaybackInfoFetcher.removePlaybackInfoLoadedCallback(mRecordingController);

        // Removes the alert listener registered by tuneToStation; each resume registers a fresh
        // one.
        mEasOverlayManager.deregisterListener();
    }

    @Override
    public void onRestart() {
        // Tunes before super.onRestart; onStart and onResume run after this, and onResume calls
        // tuneToStation again.
        tuneToStation();
        super.onRestart();
    }

    @Override
    public void onStart() {
        try (Closeable ignored = Testemetry.get().emitTracedCheckpoint(new CheckpointData<>(TvChannelsPlayerActivityCheckpoint.KPI_TvChannelsPlayerActivity_onStart))) {
            super.onStart();

            // Helper and overlay start come first, so their state is ready before the tuner view
            // is attached below.
            mTvChannelsPlayerActivityHelper.onStart();

            // Pass the updated state to the overlay manager
            mOverlayManager.onStart();

            // Start tracking the screen
            mCevicheMetrics.startTrackingScreen("LIVE_PLAYER_SCREEN", "LivePlayer");

            mStationChanger.initialize();
            // Attaching here and detaching in onStop keeps station-changed callbacks limited to
            // the visible period.
            mStationTuner.attachView(mStationTunerView);

            // Registered with a permission requirement, so only senders holding the dream-service
            // permission can make the player finish. It is unregistered in onStop.
            registerReceiver(mPlayerScreensaverReceiver, new IntentFilter(Intent.ACTION_DREAMING_STARTED), "android.permission.BIND_DREAM_SERVICE", null);
            // For dolby changes
            mDolbyNotificationReceiver = new DolbyNotificationReceiver(mPlayerBadgeHolder);
            registerReceiver(mDolbyNotificationReceiver, new IntentFilter("com.amazon.tv.livetv.action.DOLBY_NOTIFICATION_UPDATE"),
                    "com.amazon.tv.livetv.permission.DOLBY_NOTIFICATION", null);

            UiMetrics.getFullScreenSession_Live().startWithReset();
            // Restarts the full-screen timer; onStop stops it and reports the duration when stop
            // returns a non-null value.
            fullScreenSessionTimer.startOrRestart();

        } catch (IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Tear down our listeners
        mLivePlaybackInfoController.unregisterContentObserver();
        // Both controllers stop observing content while the player is not visible.
        mRecordingController.unregisterContentObserver();

        mPersonalizationPlaybackTracker.stopTrackingPlayback();

        mStationTuner.detachView();
        mStationChanger.cleanup();

        // Releases the unhandled-input handler set in tuneToStation and clears the teletext and
        // interactive badges, so a later restart begins without them.
        mTvView.setOnUnhandledInputEventListener(null);
        mPlayerBadgeHolder.setTeletext(false);
        mPlayerBadgeHolder.setInteractive(false);

        unregisterReceiver(mPlayerScreensaverReceiver);
        unregisterReceiver(mDolbyNotificationReceiver);

        // Stop tracking the screen
        mCevicheMetrics.stopTrackingScreen("LIVE_PLAYER_SCREEN", "LivePlayer");

        UiMetrics.getFullScreenSession_Live().stopAndReport();
        Duration fullScreenDuration = fullScreenSessionTimer.stop();
        if (fullScreenDuration != null) {
            // Reported only when the timer yields a duration.
            metricRepository.report(new ScreenSessionDuration(Screen.USER_SESSION_FULLSCREEN, fullScreenDuration));
        }

        mLastViewButtonUseCase.onStop();
        // Clears any parental unlock, so a PIN entered in this visible session does not carry over
        // after the player is stopped.
        mParentalControlManager.resetUserUnlock();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset before it is nulled. After this, StationTunerView sees a null callback and skips
        // its reset.
        mPlayerTvInputCallback.reset();
        mPlayerTvInputCallback = null;

        mTvView.setTimeShiftPositionCallback(null);

        // Only the legacy view is reset and loses its callback; the newer tuner path was attached
        // through addToContainer and is not touched here.
        if (!mLiveTuner.isAndroidTvViewEnabled()) {
            mTvView.reset();
            // When releasing the TV view, set the callback to null.
            mTvView.setCallback(null);
        }

        mTimeShiftManager.removeListener(mLivePlaybackInfoController);
        mTimeShiftManager.removeListener(mTrickplayController);

        // The field is nulled after close, so any later use of the list manager fails fast instead
        // of working on a closed instance.
        mOnNowListManager.close();
        mOnNowListManager = null;

        mTimeShiftManager.teardown();

        // Shutdown interface for TV callbacks
        mExecutor.shutdown();

        // Cancel any outstanding parental controls callbacks
        mParentalControlManager.teardown();

        // Stops the tracker that onCreate created with the lifecycle scope.
        mPersonalizationPlaybackTracker.cleanup();

        LogUtilsKt.logPerformance(() -> "Activity Destroyed");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final String keyName = KeyEvent.keyCodeToString(keyCode);

        // Counts every press of a key on the provider's allowlist, whether or not it is later
        // passed to the session.
        if (mPlayerTvInputCallback.getProviderKeyEventAllowList().isValidKeyEvent(keyCode)) {
            UiMetrics.getPlayerButtonPressEvent(keyName).report();
        }

        // Handle RCU input if the input is allowlisted.
        if (shouldPassInputs(keyCode, event)) {
            Log.i(TAG, "Passing onKeyDown to session: " + keyName);
            // An event time is recorded when the key goes to the session and removed when it does
            // not; onKeyUp and onKeyLongPress follow the same pattern.
            mKeyEventTimes.add(event.getEventTime());

            // If the session does not consume the key, handling falls through to the overlay
            // manager and the channel-key logic below.
            if (mTvView.dispatchKeyEvent(event)) {
                if (mPlayerTvInputCallback.getProviderKeyEventAllowList().isValidKeyEvent(keyCode)) {
                    UiMetrics.getHandledPlayerButtonPressEvent(keyName).report();
                }
                return true;
            }
        } else {
            mKeyEventTimes.remove(event.getEventTime());
        }

        // Built once, on the first DPAD_RIGHT when that action launches the mini guide; the
        // non-null field stops it being built again. It is added and then hidden in two commits,
        // run at once, so it is attached but invisible until the overlay manager shows it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && mDpadRightActionType == DpadRightActionType.LAUNCH_MINI_GUIDE && mMiniguideFragment == null) {
            Log.i(TAG, "Instantiating new MiniGuide");
            mMiniguideFragment = new MiniguideFragment();
            mMiniguideFragment.setStationTuner(mStationTuner);
            mMiniguideFragment.setProviderMap(mProviders);

            mMiniguideFragment.setRecentUpdater(mRecentUpdater);

            getSupportFragmentManager().beginTransaction().replace(R.id.miniguide_container, mMiniguideFragment).commit();
            getSupportFragmentManager().beginTransaction().hide(mMiniguideFragment).commit();
            getSupportFragmentManager().executePendingTransactions();
            mOverlayManager.setMiniGuideFragment(mMiniguideFragment);
        }

        // The overlay manager gets the key before channel handling, so an open overlay can use
        // channel keys itself.
        if (mOverlayManager.handleKeyDownEvent(event)) {
            return true;
        }

        // Whether a key counts as channel up depends on the overlay's dpad state, so the same key
        // code can mean channel up in one state and something else in another.
        if (mChromeFactory.isChannelUpKeyEvent(keyCode, mOverlayManager.isInDpadEnabledState())) {

            perfReporter.get().logAndStartPerfDurationTimer(stationChangePerfTimer, "[STATION CHANGE]");

            // The first press always changes the channel. Held-key repeats are throttled: at most
            // one repeat is acted on every 300 ms. For example, repeats arriving every 50 ms while
            // the key is held change the channel about once in six repeats.
            if (event.getRepeatCount() == 0) {
                mOverlayManager.onChannelUp();
                mStationChanger.onClickChannelUp(keyCode);
            } else if (event.getRepeatCount() > 0) {
                if (!mThrottleChannelChanging) {
                    mThrottleChannelChanging = true;
                    mOverlayManager.onChannelUp();
                    mStationChanger.onClickChannelUp(keyCode);

                    // Clears the throttle flag 300 ms later on the UI handler, letting the next
                    // repeat through.
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mThrottleChannelChanging = false;
                        }
                    }, 300);
                }
            }
            // Returns true even for throttled repeats, so a held channel key never reaches the
            // base class.
            return true;
        } else if (mChromeFactory.isChannelDownKeyEvent(keyCode, mOverlayManager.isInDpadEnabledState())){

            perfReporter.get().logAndStartPerfDurationTimer(stationChangePerfTimer, "[STATION CHANGE]");

            if (event.getRepeatCount() == 0) {
                mOverlayManager.onChannelDown();
                mStationChanger.onClickChannelDown(keyCode);
            } else if (event.getRepeatCount() > 0) {
                if (!mThrottleChannelChanging) {
                    mThrottleChannelChanging = true;
                    mOverlayManager.onChannelDown();
                    mStationChanger.onClickChannelDown(keyCode);

                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mThrottleChannelChanging = false;
                        }
                    }, 300);
                }
            }
            return true;
        }
        // Keys that are neither session, overlay nor channel keys go to the base player activity.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handle RCU input if the input is allowlisted.
        if (shouldPassInputs(keyCode, event)) {
            Log.i(TAG, "Passing onKeyUp to session: " + KeyEvent.keyCodeToString(keyCode));
            mKeyEventTimes.add(event.getEventTime());

            // Key-up events go to the session by the same rule as key-down, so the session sees
            // both halves of a passed key.
            if (mTvView.dispatchKeyEvent(event)) {
                return true;
            }
        } else {
            mKeyEventTimes.remove(event.getEventTime());
        }

        if (mOverlayManager.handleKeyUpEvent(event)) {
            return true;
        }

        // Shown only when neither the session nor the overlay took the teletext key and teletext
        // is off; the event still goes on to the base class.
        if(keyCode == KeyEvent.KEYCODE_TV_TELETEXT && !mTeletextEnabledRepository.isEnabled().getValue()) {
            Log.i(TAG, "Teletext is not available : " + event.getEventTime());
            Toaster.toast(getApplicationContext(), getApplicationContext().getString(R.string.teletext_unavailable));
        }

        return super.onKeyUp(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Handle RCU input if the input is allowlisted.
        if (shouldPassInputs(keyCode, event)) {
            Log.i(TAG, "Passing onKeyLongPress to session: " + KeyEvent.keyCodeToString(keyCode));
            mKeyEventTimes.add(event.getEventTime());

            // Long presses are given to the view's own long-press handler instead of
            // dispatchKeyEvent.
            if (((View) mTvView).onKeyLongPress(keyCode, event)) {
                return true;
            }
        } else {
            mKeyEventTimes.remove(event.getEventTime());
        }

        if (mOverlayManager.handleLongKeyPressEvent(event)) {
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onEpgSelected(String source) {
        Log.i(TAG, "EPG selected");
        // Opens the guide activity by explicit component, passing the caller's source and the
        // tuned input id.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.GuideWrapperActivity"));
        intent.putExtra("source", source);
        intent.putExtra("playbackInputId", mTunedPlaybackState.getTunedInputId());
        startActivity(intent);
    }

    /**
     * Reads the intent's host to choose between a provider target and a channel-number target,
     * then reports ingress metrics. Both targets are cleared first, so an intent with no data or
     * an unknown host leaves neither set.
     */
    void loadInitialTuneTarget(Intent intent) {
        mInitialTuneByProvider = null;
        mInitialTuneByChannelNumber = null;
        String source = null;
        String stationUri = null;

        Uri data = intent.getData();
        if (data != null) {
            if ("tuneByProvider".equals(data.getHost())) {
                mInitialTuneByProvider = TuneByProvider.fromUri(data);
                if (mInitialTuneByProvider != null) {
                    stationUri = mInitialTuneByProvider.getStationUri();
                }
            } else if ("tuneByChannelNumber".equals(data.getHost())) {
                mInitialTuneByChannelNumber = TuneByChannelNumber.fromUri(data);
                if (mInitialTuneByChannelNumber != null) {
                    stationUri = mInitialTuneByChannelNumber.getStationUri();
                }
            }
            source = data.getQueryParameter("source");
        }

        // No metric is reported when the intent names no station, for example a launch with no
        // data URI.
        if (stationUri == null) {
            Log.w(TAG, "No tune target found for intent: " + data);
            return;
        }

        // The source falls back to the referrer's host, mapped to a source name, and then to the
        // unknown name.
        if (source == null) {
            if (getReferrer() != null) {
                source = SourceName.getSourceNameFor(getReferrer().getHost()).getSourceName();
            } else {
                source = SourceName.UNKNOWN.getSourceName();
            }
        }
        String finalSource = source;
        String finalStationUri = stationUri;
        // The lookup runs on the worker only to report a channel-change metric. data cannot be
        // null inside it, because stationUri is non-null only when data was non-null.
        mExecutor.execute(() -> {
            Station tunedStation = null;
            if ("tuneByProvider".equals(data.getHost())) {
                tunedStation = mLiveTvContentServiceClient.getModel(finalStationUri, Station.class);
            } else if ("tuneByChannelNumber".equals(data.getHost())) {
                CommandResult commandResult = mLiveTvContentServiceClient.getModel(finalStationUri, CommandResult.class);
                tunedStation = mBaseModelAdapter.toStationOrNull(commandResult);
            }

            if (tunedStation != null) {
                // Only a blank or DIRECT tune route counts as a direct channel change; any other
                // route is just logged.
                String tuneRoute = intent.getStringExtra("com.amazon.tv.livetv.extra.TUNE_ROUTE");
                if (StringUtils.isBlank(tuneRoute) || "DIRECT".equals(tuneRoute)) {
                    Log.i(TAG, "Tuned directly to the player");
                    mCevicheMetrics.trackEventChannelChange(
                            tunedStation.getPackageName(),
                            finalSource,
                            tunedStation.isPlaybackDeepLinkEnabled());
                } else {
                    Log.i(TAG, "Tune routed through: " + tuneRoute);
                }
            }
        });

        // Reported right away on the calling thread, before the worker lookup above finishes.
        UiMetrics.getTuneToFullscreenFromSourceEvent(source).report();
        metricRepository.report(new UserIngressEvent(Destination.LIVE_PLAYER, source));
    }

    @Override
    public void resetTunedChannel(String inputId, Uri uri) {
        Log.i(TAG, "resetTunedChannel " + uri);
        try {
            // Acts only when the playback actually changes and the input id is a known provider.
            // For example, a repeated reset for the same channel, or a reset that arrives before
            // the provider list loads, changes nothing.
            if (!mTunedPlaybackState.isCurrentTunedPlayback(inputId, uri)
                    && mProviders.get(inputId) != null) {

                // Set tuned playback.
                mTunedPlaybackState.setTunedPlayback(inputId, uri);

                resetPlaybackProperties();
            }
        } catch (NumberFormatException e) {
            // If any call in the block throws NumberFormatException, the reset is skipped and the
            // exception is only logged.
            Log.e(TAG, "Could not format channelUri Id into a number for " + uri.toString());
        }
    }

    @Override
    protected void resetPlayerSpecificPlaybackProperties() {
        // Reset player specific UI elements
        mPlayerBadgeHolder.setTeletext(false);
        mPlayerBadgeHolder.setInteractive(false);
        // Resets every component that is tied to the tuned channel, using the newly stored input
        // and channel ids.
        mLiveLoaderHolder.enableLoadingDotsFeature();

        // Reset controllers
        mLivePlaybackInfoController.updateCurrentProvider(mProviders.get(mTunedPlaybackState.getTunedInputId()));
        mLivePlaybackInfoController.updateCurrentChannelId(mTunedPlaybackState.getTunedId());
        mAudioCaptionController.reset();
        mVideoController.reset();
        mTrickplayController.reset();
        mTimeShiftManager.setTunedInput(mTunedPlaybackState.getTunedInputId(), mTunedPlaybackState.getTunedId());

        // Reset tuneByProviderUri
        mTuneByProviderUri = null;
    }

    /**
     * These three base-class hooks are no-ops in the live player.
     */
    @Override
    protected void applyWatchFromEarliestTextOverrides(){}

    @Override
    protected void onConflictNotResolved(){}

    @Override
    protected void onServiceDisconnected(){}

    /**
     * Finishes the player when the screensaver starts, as long as the activity is still reachable.
     */
    private static class PlayerScreensaverReceiver extends BroadcastReceiver {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;

        public PlayerScreensaverReceiver(
                WeakReference<TvChannelsPlayerActivity> activityRef
        ) {
            mActivityRef = activityRef;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TvChannelsPlayerActivity tvChannelsPlayerActivity = mActivityRef.get();
            if (tvChannelsPlayerActivity != null) {
                Log.i(TAG, "Received ACTION_DREAMING_STARTED, exiting Live Player");
                tvChannelsPlayerActivity.finish();
            }
        }
    }

    /**
     * Declared after the methods, but as a field initializer it is set when the object is
     * constructed, before onStart registers it.
     */
    private final BroadcastReceiver mPlayerScreensaverReceiver = new PlayerScreensaverReceiver(new WeakReference<>(this));

    /**
     * The tuner's view callback: for each station change it resets per-channel playback state in
     * the activity.
     */
    static final class StationTunerView implements StationTuner.View {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;
        private final WeakReference<LiveLoaderHolder> mLiveLoaderHolderRef;

        public StationTunerView(
                WeakReference<TvChannelsPlayerActivity> activityRef,
                WeakReference<LiveLoaderHolder> liveLoaderHolderRef
        ) {
            mActivityRef = activityRef;
            mLiveLoaderHolderRef = liveLoaderHolderRef;
        }

        @Override
        public void onStationChanged(Station station) {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            LiveLoaderHolder liveLoaderHolder = mLiveLoaderHolderRef.get();
            if (activity == null || liveLoaderHolder == null) {
                return;
            }

            // Stations with deep-link playback skip marking the session interactive, resetting the
            // input callback and updating the loader tombstone; playback properties are reset in
            // every case.
            if (!station.isPlaybackDeepLinkEnabled()) {
                // Mark the session as interactive unless this is an OpApp channel
                ((TvPlayerApplication) activity.getApplication()).setInteractiveSession(true);

                // Reset the TV input callback
                PlayerTvInputCallback callback = activity.getPlayerTvInputCallback();
                // The callback is null after onDestroy, so this check avoids calling reset on a
                // released callback.
                if (callback != null) {
                    callback.reset();
                }
                liveLoaderHolder.updateLiveLoaderTombstone(station.getAvailableLogoUrl(), station.getDisplayName());
            }

            activity.resetPlaybackProperties();
        }

        @Nullable
        @Override
        public Activity getActivity() {
            return mActivityRef.get();
        }
    }

    /**
     * Handles keys the input session returns unused: digit keys and the teletext key are consumed,
     * and every other key is left unhandled.
     */
    static final class UnhandledInputHandler implements TvView.OnUnhandledInputEventListener {

        private final WeakReference<Context> mContextRef;
        private final TeletextEnabledRepository mTeletextEnabledRepository;

        public UnhandledInputHandler(
                WeakReference<Context> contextRef,
                final TeletextEnabledRepository teletextEnabledRepository) {
            mContextRef = contextRef;
            mTeletextEnabledRepository = teletextEnabledRepository;
        }

        @Override
        public boolean onUnhandledInputEvent(InputEvent event) {
            KeyEvent keyEvent = event instanceof KeyEvent ? (KeyEvent) event : null;
            Context context = mContextRef.get();

            // Non-key events, or a context that has been collected, are left to default handling.
            if (context == null || keyEvent == null) {
                return false;
            }

            // If the event is a numeric keypress, reroute it with global intent
            if (isNumericKeyPress(keyEvent)) {
                boolean isTeletextEnabled = mTeletextEnabledRepository.isEnabled().getValue();
                // With teletext on, digit keys are consumed here and not broadcast.
                if (isTeletextEnabled) return true;

                Intent intent = new Intent("com.amazon.tv.livetv.INPUT_BYPASS");
                intent.putExtra(Intent.EXTRA_KEY_EVENT, event);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Broadcast with a receiver permission, so only receivers holding the
                // global-handler permission get the forwarded key event.
                context.sendBroadcast(intent, "com.amazon.tv.quicksettings.permissions.GLOBAL_HANDLER");

                Log.i(TAG, "Sending numeric key directly. Keycode: " + keyEvent.getKeyCode());
                return true;
            }

            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_TV_TELETEXT) {
                Log.i(TAG, "Unhandled teletext key event from session: " + keyEvent.getEventTime());

                boolean isTeletextEnabled = mTeletextEnabledRepository.isEnabled().getValue();

                if (!isTeletextEnabled) {
                    // The teletext key is consumed whether or not teletext is enabled; the toast
                    // is shown only when it is off.
                    Toaster.toast(context, context.getString(R.string.teletext_unavailable));
                }
                // In either case, consume the event
                return true;
            }

            return false;
        }

        private boolean isNumericKeyPress(KeyEvent event) {
            // Relies on the platform's contiguous key codes: KEYCODE_0 to KEYCODE_9 are 7 to 16
            // and KEYCODE_NUMPAD_0 to KEYCODE_NUMPAD_9 are 144 to 153. For example, KEYCODE_5,
            // which is 12, counts as numeric.
            boolean isNumPadKey = KeyEvent.KEYCODE_NUMPAD_0 <= event.getKeyCode() && event.getKeyCode() <= KeyEvent.KEYCODE_NUMPAD_9;
            return (KeyEvent.KEYCODE_0 <= event.getKeyCode() && event.getKeyCode() <= KeyEvent.KEYCODE_9)
                    || isNumPadKey;
        }
    }

    /**
     * Runs on the UI thread after a worker lookup. It tunes with no start callback and then, if
     * the current intent carries a languageButton extra, opens the audio caption panel.
     */
    private static class TuneToStationRunnable implements Runnable {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;
        private final Station mStation;

        public TuneToStationRunnable(WeakReference<TvChannelsPlayerActivity> activityRef, Station station) {
            mActivityRef = activityRef;
            mStation = station;
        }

        @Override
        public void run() {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.getStationTuner().tuneToStation(mStation, null /* startCallback */);

                // Reads the intent at run time, so it sees the intent most recently set by
                // onNewIntent.
                if (activity.getIntent().hasExtra("languageButton")) {
                    // If this extra exists, open the audio caption panel too
                    activity.mOverlayManager.enterAudioCaptionState();
                }
            }
        }
    }

    /**
     * Worker task that hands a channel to the launcher instead of the built-in tuner. Its
     * completion callback only logs, so a failed launch falls back to nothing here.
     */
    private static class TuneOpAppRunnable implements Runnable {

        private final WeakReference<TvChannelsPlayerActivity> mActivityRef;
        private final String mSource;
        private final MinimalStationForTune mStation;

        public TuneOpAppRunnable(WeakReference<TvChannelsPlayerActivity> activityRef, String source, MinimalStationForTune minStation) {
            mActivityRef = activityRef;
            mSource = source;
            mStation = minStation;
        }

        @Override
        public void run() {
            TvChannelsPlayerActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            activity.getOpAppLauncher().attemptLaunchOpAppPlayer(
                    mStation.getPlaybackInputId(),
                    mStation.getPlaybackDeepLinkUri(),
                    mSource,
                    activity.getOpAppManagerAdapter(), (opAppTuned) -> {
                        Log.i(TAG, "OpApp player launch attempt finished");
                    }
            );
        }
    }

    /**
     * Read by TuneByProviderRunnable on the worker thread to decide whether to cancel.
     */
    public String getTuneByProviderUri() {
        return mTuneByProviderUri;
    }

    public PlayerTvInputCallback getPlayerTvInputCallback() {
        return mPlayerTvInputCallback;
    }

    public StationTuner getStationTuner() {
        return mStationTuner;
    }

    public OpAppLauncher getOpAppLauncher() {
        return opAppLauncher;
    }

    public OpAppManagerAdapter getOpAppManagerAdapter() {
        return opAppManagerAdapter;
    }

    /**
     * Listener to update current providers map as ones get added and removed.
     */
    private final BaseCallback mProviderListCallback = new BaseCallback() {
        // Rebuilds the whole map on each successful response, so providers missing from the latest
        // list are dropped. If two entries share a provider id, the later one wins. The cast
        // assumes that every response which is not an error is an InstalledProviderList.
        @Override
        public void onResponse(BaseModel response) {
            if (!response.isError()) {
                Log.i(TAG, "Received ProviderListCallback " + response);

                mProviders.clear();

                // Store all the providers into a hash map based off their provider id.
                List<IInstalledProvider> currentProviderList = ((InstalledProviderList) response).getProviders();
                for (IInstalledProvider provider : currentProviderList) {
                    mProviders.put(provider.getProviderId(), provider);
                }

                // Update the current provider
                mLivePlaybackInfoController.updateCurrentProvider(mProviders.get(mTunedPlaybackState.getTunedInputId()));
            } else {
                Log.e(TAG, "Expected a Provider List, got " + response);
            }
        }
    };

    /**
     * Listen callback for Touch events
     */
    private final PlayerGestureListener.PlayerTouchCallback mTouchActionCallback = new PlayerGestureListener.PlayerTouchCallback() {
        @Override
        public boolean onTap(MotionEvent event) {
            // Taps are handled only by the overlay manager; the gesture detector in tuneToStation
            // feeds these callbacks.
            return mOverlayManager.handleTouchEvent(event);
        }

        @Override
        public boolean onSwipeUp() {
            // Swiping up moves to the next channel down and swiping down moves up, and the overlay
            // is told before the station changer, as with the channel keys.
            mOverlayManager.onChannelDown();
            mStationChanger.onTouchChannelDown();

            return true;
        }

        @Override
        public boolean onSwipeDown() {
            mOverlayManager.onChannelUp();
            mStationChanger.onTouchChannelUp();

            return true;
        }
    };

    @VisibleForTesting
    boolean shouldPassInputs(int keyCode, KeyEvent event) {
        final IInstalledProvider currentProvider = mProviders.get(mTunedPlaybackState.getTunedInputId());

        final boolean isSupported = (currentProvider != null && currentProvider.isTvInputsSupported());
        final boolean isInputAllowListed = mPlayerTvInputCallback.getProviderKeyEventAllowList().isValidKeyEvent(
                keyCode,
                !mOverlayManager.isInDpadEnabledState());

        String.format("%1$s%nisSupported=%2$s isInputAllowListed=%3$s", event, isSupported, isInputAllowListed);

        return isSupported && isInputAllowListed;
    }

    /**
     * Builds a spoken description for the channel-name view from the header, up-next and badge
     * holders, with the remote hints added at the end.
     */
    private void setPlayerTwoAccessibilityInfo() {

        final PlayerTwoHeaderViewHolder headerViewHolder =
                (PlayerTwoHeaderViewHolder) mLivePlaybackInfoController.getPlayerTwoHeaderHolder();
        final PlayerTwoCurrentAndUpNextProgramHolder upNextHolder =
                (PlayerTwoCurrentAndUpNextProgramHolder) mLivePlaybackInfoController.getPlayerTwoCurrentAndUpNextProgramHolder();
        final PlayerTwoBadgeHolder badgeHolder =
                (PlayerTwoBadgeHolder) mLivePlaybackInfoController.getPlayerTwoBadgeHolder();

        // The four hint strings are joined with ". " between them, so they are read as separate
        // sentences.
        final String overflowMenuRemoteHints =
                String.join(". ",
                getText(R.string.player_chrome_dpad_hint),
                getText(R.string.player_chrome_rocker_hint),
                getText(R.string.player_chrome_dpad_right_hint),
                getText(R.string.player_chrome_overflow_menu_hint));

        if (headerViewHolder != null &&
                headerViewHolder.getChannelNameTextView() != null) {

            // The description is put together each time the accessibility node is initialised, so
            // it reflects the holders' state at that moment rather than at setup. Nothing is
            // installed when the header or its channel-name view is missing.
            headerViewHolder.getChannelNameTextView().setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText(headerViewHolder.getPlayerTwoHeaderDescription() +
                            upNextHolder.getPlayerTwoUpNextHolderDescription() +
                            badgeHolder.getPlayerTwoBadgeDescription() +
                            overflowMenuRemoteHints
                    );
                }
            });
        }
    }
}
