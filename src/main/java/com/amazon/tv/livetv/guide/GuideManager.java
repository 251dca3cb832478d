/*
 * Runs the channel guide screen. It keeps a visible time window inside a scrollable span that is
 * snapped to a half hour, tracks which station row and time slot hold focus, and moves focus
 * between the filter pills, an optional recommendation tile row and the station list. The hosting
 * activity forwards its lifecycle calls here, and the nested LifeCycleTracker records where in
 * that cycle the screen is, so later callbacks can choose to restore, reset or force focus. Row
 * data arrives through LiveData observers and a content service callback, then passes through
 * refreshDisplay and displayGuide. Horizontal movement passes through shiftTime, jumpTo and
 * handleWindowChange to the registered listeners, the timeline row and each visible row.
 */
package com.amazon.tv.livetv.guide;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.ViewKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.ftv.testemetry.CheckpointData;
import com.amazon.ftv.testemetry.Testemetry;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider;
import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.StationNumberRouter;
import com.amazon.tv.livetv.TunedPlaybackState;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.core.TileRowEgressDirection;
import com.amazon.tv.livetv.core.models.GuidePill;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.guide.contextmenu.v1.GuideContextMenuOption;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.minidetails.MiniDetailsManager;
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel;
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter;
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill;
import com.amazon.tv.livetv.guide.stationlist.v1.GuideStationBannerRowsManager;
import com.amazon.tv.livetv.guide.stationlist.v1.StationGuideRowViewPool;
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager;
import com.amazon.tv.livetv.guide.stationlist.v1.data.GuideRefreshListener;
import com.amazon.tv.livetv.guide.stationlist.v1.data.repository.GuideRepository;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.adapter.GuideAdapter;
import com.amazon.tv.livetv.guide.adapter.TimelineAdapter;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideRowView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventViewPool;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineViewRow;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.metrics.model.BrowseRowInteractionAction;
import com.amazon.tv.livetv.metrics.model.BrowseRowInteractionEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;
import com.amazon.tv.livetv.utils.FailFast;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.SharedPrefFiles;
import com.amazon.tv.livetv.utils.SharedPrefKeys;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import kotlinx.coroutines.CoroutineScope;

/**
 * 1. Maintains current EPG state (current window time, current focused station, etc)
 * 2. UI components with EPG can and should use this class as a data source
 */
public class GuideManager implements LifecycleOwner {
    private static final String TAG = GuideManager.class.getSimpleName();
    /**
     * Bucket size used by getViewPortDistanceForMetrics. For example, a window that ends 95
     * minutes after the scrollable start falls in bucket 3, because the integer division truncates
     * 95 / 30.
     */
    private static final long METRIC_PROGRAM_BUCKET_SIZE_MS = TimeUnit.MINUTES.toMillis(30);

    // Used to refresh program data in EPG at a regular interval
    private static final long GUIDE_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    /**
     * Pixel width left for program cells, fixed at construction from the display width. Together
     * with mWidthPerHour it decides how many milliseconds one screen of the guide shows.
     */
    private final int mVisibleProgramLineupWidth;
    private final int mWidthPerHour;
    /**
     * Length of the visible window in milliseconds. Every window update adds it to the window
     * start, so the window always spans exactly this much time.
     */
    private final long mViewPortWidthInMillis;
    /**
     * Bounds of the scrollable time span. onStart sets the start to the current time snapped to a
     * half hour, and the end to start plus GuideUtils.SCROLLABLE_TIME_SPAN. shiftTime, jumpAhead
     * and jumpBackward keep the window inside these bounds.
     */
    private long mScrollableStartTime;
    private long mScrollableEndTime;

    /**
     * Start and end time of the currently visible window.
     */
    private long mWindowStartTime;
    /**
     * Only jumpTo and setWindowTimeRange assign this, and both set it to mWindowStartTime plus
     * mViewPortWidthInMillis.
     */
    private long mWindowEndTime;
    /**
     * Instant the horizontal focus sits on. A program cell counts as focused when it starts at or
     * before this instant and ends after it (see isTimeSlotFocusedOrShouldFocus).
     */
    private long mFocusedTimeSlot;
    /**
     * Uri of the focused guide row. It can be a combined station-group uri, which getBaseModel
     * reduces to a station uri. It stays null until notifyRowFocused or setDefaultFocus runs.
     */
    private String mFocusedRowItemUri;
    /**
     * Direction of the last vertical focus move, as the adapter computes it. It starts at 1 and
     * changes only when the focused uri actually changes.
     */
    private int mScrollDirection = 1;
    // Indicates if initial load is in progress
    private boolean mIsInitialLoading = true;
    // Different from mIsInitialLoading, indicates if a re-pull is in progress
    private boolean mIsFilterFallbackInProgress = false;

    /**
     * Read by shouldForceToAllFilter. applyInitialFocusBasedOnEpgStateVariables consumes it once,
     * and a new intent into a closed guide clears it.
     */
    private GuideContextMenuOption mLastAppliedContextMenuOption = null;
    /**
     * resetEpgStateVariables clears this. When it holds the add-channel pill,
     * shouldForceToAllFilter decides only from the station-number route.
     */
    private GuidePill mLastSelectedGuidePill = null;
    /**
     * Set when leaving for full-screen playback. While set, onPause keeps the current filter
     * instead of forcing ALL, and onStop unbinds the live preview. resetEpgStateVariables clears
     * it on start, restart and resume.
     */
    private boolean mLaunchedFullScreenLivePlayer = false;
    /**
     * While set, onPause keeps the user's filter. Cleared together with the other per-visit flags
     * in resetEpgStateVariables.
     */
    private boolean mLaunchedContextMenu = false;
    /**
     * One-shot request for onResume to reset the window and select the top station of the current
     * pill. It is set in three places: by onPause when forcing ALL, by the add-channel pill, and
     * by a new intent that carries no channel.
     */
    private boolean mShouldResetStationListInOnResume = false;
    /**
     * Set from other screens through notifyShouldRefreshProviderOrderInOnResume. The next onResume
     * consumes it and reselects the top station.
     */
    private boolean mShouldRefreshStationListDueToProviderOrderChange = false;
    /**
     * Set just before the player sends a new intent. onNewIntent clears it and skips its own focus
     * handling, so onStart picks focus instead.
     */
    private boolean mIsNewIntentFromPlayer = false;

    private final GuideView mGuideView;
    private final ViewGroup mTimelineContainer;
    private ViewSwitcher mCurrentFocusedRowHeader;
    private final TimelineViewRow mTimelineViewRow;
    private final TimelineView mTimelineView;
    private final TimelineAdapter mTimelineAdapter;

    private final LiveTvContentServiceClient mLiveTvContentServiceClient;
    private final StationListManager mStationListManager;
    private final TunedPlaybackState mTunedPlaybackState;

    /**
     * Bound to the main looper. While the guide is started it runs mGuideRefreshTask every
     * GUIDE_REFRESH_INTERVAL.
     */
    private final Handler mGuideRefreshHandler;
    /**
     * Posts mDelayRunnable 100 ms after each jump to end the jump debounce.
     */
    private final Handler  mJumpDelayHandler;

    private final GuideRepository mGuideRepository;
    private Lifecycle mLifecycle;
    private final GuideDefaultFocusManager mDefaultFocusManager;
    private final TimeProvider mTimeProvider;
    /**
     * A single worker thread, created in the constructor and shut down in teardown.
     */
    private final ExecutorService mAdsExecutor;

    private final RecyclerView.RecycledViewPool mProgramEventRecycledViewPool;
    private final RecyclerView.RecycledViewPool mStationGuideRowViewPool;
    private final GuideStationBannerRowsManager mGuideRowsManager;
    private final GuideAdapter mGuideAdapter;

    private final MiniDetailsManager mMiniDetailsManager;
    private final GuideActivityComponentVisibilityManager mGuideActivityComponentVisibilityManager;

    private final Context mContext;

    final ComposeView mAddChannelMessageView;
    private final Lazy<GuidePillsViewModel> mGuidePillsViewModel;
    EpgUxFeatureRepository mEpgUxFeatureRepository;
    private final ThemeUtil mThemeUtil;
    private final AccountManager mAccountManager;

    /**
     * Holds the show-once flags for the three hint notifications. Each read and write of those
     * flags synchronizes on this object.
     */
    private final SharedPreferences mGuideManagerSharedPreferences;
    private final NotificationManager mNotificationManager;
    private OnRowChangeListener mOnRowChangeListener;
    private OnLeaveEventListener mOnLeaveEventListener;

    private CoroutineScope mCoroutineScope;

    // EPG jump button
    private long mLastFocusedTimeSlot;
    /**
     * Captured together with mLastFocusedTimeSlot in onPause. displayGuide uses both to put the
     * window and focus back on return. refreshDisplay sets mLastFocusedTimeSlot to -1 while
     * paused, which tells displayGuide to keep the current slot instead of restoring.
     */
    private long mLastWindowStartTime;
    /**
     * Debounce flag. While it is true, jumpAhead and jumpBackward ignore presses.
     */
    private boolean mIsJumpDelayed = false;
    /**
     * Jump step of one day until onStart replaces it with the configured EPG time jump.
     */
    private long mSkipAmountMillis = 24 * DateUtils.HOUR_IN_MILLIS;

    /**
     * These package-visible fields have no assignment in this class. The dependency component's
     * inject call at the top of the constructor fills them.
     */
    DeviceInfoDataSource mDeviceInfoDataSource;
    NetworkConnectivityProvider mNetworkConnectivityProvider;
    StationNumberRouter mStationNumberRouter;
    private final PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository;
    /**
     * Together with mShouldReportOneWeek, this keeps each timeline-distance metric to at most one
     * report between two onStart calls.
     */
    private boolean mShouldReportOneDay = true;
    private boolean mShouldReportOneWeek = true;
    /**
     * Program lineup views the user is dragging by touch. A non-empty set means a touch scroll is
     * in progress, and scrollGridRows leaves these views alone.
     */
    private Set<View> mTouchHorizontalScrollSourceViews = new HashSet<>();
    // List of window position change listeners
    private final CopyOnWriteArrayList<WindowPositionChangeListener> mWindowPositionChangeListeners =
        new CopyOnWriteArrayList<>();
    // Task responsible for refreshing program data at regular intervals
    private final GuideRefreshTask mGuideRefreshTask = new GuideRefreshTask();
    /**
     * Notified by GuideRefreshTask. The constructor adds the timeline row first, so it is always
     * notified before any later listener.
     */
    private final List<GuideRefreshListener> mGuideRefreshListeners;
    /**
     * Combines the feature enablement with a network check. It is evaluated once in each onStart.
     */
    private boolean mIsRecommendationRowEnabled = false;
    /**
     * Updated by onRecommendationDataAvailabilityChanged. shouldDisplayTileRow needs both this and
     * mIsRecommendationRowEnabled to be true.
     */
    private boolean mIsRecommendationDataAvailable = false;

    // Recommendation Row
    private final List<InitialFocusEventListener> mInitialFocusEventListeners = new ArrayList<>();
    private final FrameLayout mTileRowFrameLayout;
    private final ComposeView mTileRowComposeView;

    EnablementRepository mRecommendationRowEnablementRepository;
    RecordTriggerForWeblabExperimentUseCase mRecordTriggerForRecommendationRowLaunchExperimentUseCase;
    SimplifiedCxRepository mSimplifiedCxRepository;
    OperatorNameDataSource mOperatorNameDataSource;
    ActivityStarterWrapper mActivityStarterWrapper;
    MetricRepository mMetricRepository;
    /**
     * Replaced only in the constructor. It records lifecycle position for onNewIntent,
     * refreshDisplay and displayGuide.
     */
    private LifeCycleTracker mLifeCycleTracker;

    /**
     * Forwards every horizontal scroll of the timeline view to the visible program rows, so the
     * rows stay aligned with the timeline.
     */
    private final RecyclerView.OnScrollListener mTimelineScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollGridRows(dx);
        }
    };

    // Updates the focused row header once a touch scroll of the station list has settled
    private final RecyclerView.OnScrollListener mOnTouchVerticalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateRowHeaderOnTouchScrollEnds();
            }
        }
    };

    /**
     * Asks the adapter to rebind the row whose station data changed. onStart registers this
     * listener and teardown removes it.
     */
    private final StationListManager.StationUpdateListener mStationUpdateListener =
        new StationListManager.StationUpdateListener() {
            @Override
            public void onUpdate(Station updatedStation) {
                mGuideAdapter.onStationUpdated(updatedStation.getUri());
            }
        };

    /**
     * Receives the reply to getMostRecentStation from onStart. Error models and non-CommandResult
     * models are logged and dropped. A CommandResult that does not carry a Station is dropped
     * silently. Otherwise the station becomes the last tuned station before displayGuide runs, so
     * the default focus can land on it. This is the path that finally shows the guide when onStart
     * chose to wait for the tune.
     */
    final BaseCallback mUpdateRecentStationFocusCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel model) {
            if (model.isError() || !(model instanceof CommandResult)) {
                Log.e(TAG, "Unable to set last tuned station. Received: " + model);
                return;
            }

            if (!(((CommandResult) model).getModel() instanceof Station)) {
                return;
            }

            Station favoriteStation = (Station) ((CommandResult) model).getModel();
            Log.i(TAG, "Setting last tuned station to be: " + favoriteStation.getDisplayName());
            mDefaultFocusManager.setLastTunedStation(favoriteStation);
            displayGuide();
        }
    };

    /**
     * Ends the debounce window that jumpAhead or jumpBackward opened.
     */
    private final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mIsJumpDelayed = false;
        }
    };

    // Listens to provider list update from backend
    private final Observer<Boolean> mProviderListObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isSuccess) {
            // The rows are rebuilt first so the index lookup below sees the new list. Three
            // outcomes follow. If the previously focused row still exists, it is reselected. If
            // the list is empty even on ALL while a fallback is running, the guide is left.
            // Otherwise focus is bootstrapped from scratch, and only once, for a pending fallback
            // or the first load.
            refreshDisplay();
            int selectedIndex = getGuideRowIndex(mFocusedRowItemUri);
            if (selectedIndex >= 0) {
                mGuideActivityComponentVisibilityManager.setSelectedPosition(selectedIndex);
                mGuideActivityComponentVisibilityManager.showGridView();
            } else if (getRowCount() == 0 && isCurrentlyOnAllFilter() && mIsFilterFallbackInProgress) {
                Log.d(TAG, "ProviderListObserver: No rows present with ALL Filter selected and "
                    + "filter fallback is in progress");
                fallbackWithEmptyGuide();
            } else {
                Log.d(TAG, "ProviderListObserver: Selected row is not present, navigate to first station");
                setInitialEpgStateIfFallbackInProgressOrIfInitialLoading();
            }
        }
    };

    private final Observer<StationGroup> mStationGroupUpdateObserver = new Observer<StationGroup>() {
        @Override
        public void onChanged(StationGroup updatedGroup) {
            // Row-level updates apply only when rows exist. With an empty list the whole display
            // is rebuilt instead.
            if (getRowCount() > 0) {
                mGuideRowsManager.onStationGroupUpdated(updatedGroup.getUri(), updatedGroup.getStationUris());
            }

            // This check runs after the update above. An update that leaves no rows therefore
            // still reaches refreshDisplay, which can fall back to ALL or leave the guide.
            if (getRowCount() == 0) {
                refreshDisplay();
            }
        }
    };

    /**
     * Finds the views under the activity and the root view, sizes the viewport from the display,
     * and builds the adapters, view pools, handlers and rows manager. It must run on a thread that
     * has a Looper, because mJumpDelayHandler is created with no argument and binds to the calling
     * thread's looper.
     */
    public GuideManager(Activity activity, View rootView, TimelineViewRow timelineViewRow,
            LiveTvContentServiceClient liveTvContentServiceClient, StationListManager stationListManager,
            MiniDetailsManager miniDetailsManager, TunedPlaybackState tunedPlaybackState,
            OnLeaveEventListener onLeaveEventListener, OnRowChangeListener onRowChangeListener,
            GuideDefaultFocusManager defaultFocusManager, Lifecycle lifecycle, CoroutineScope coroutineScope,
            AccountManager accountManager, PlaybackDeviceInfoRepository playbackDeviceInfoRepository,
            ThemeUtil themeUtil, EpgUxFeatureRepository epgUxFeatureRepository,
            Lazy<GuidePillsViewModel> guidePillsViewModel, ComposeView addChannelMessageView,
            GuideRepository guideRepository) {
        // Injection has to come first. Fields it fills, such as mOperatorNameDataSource, are read
        // later in this constructor when the rows manager is built.
        GordonUiComponent.get().inject(this);
        mGuideActivityComponentVisibilityManager = new GuideActivityComponentVisibilityManager(rootView);
        mGuideView = (GuideView) activity.findViewById(R.id.station_list_v1);
        mTimelineContainer = (ViewGroup) rootView.findViewById(R.id.timeline_container);
        mCurrentFocusedRowHeader =
            (ViewSwitcher) rootView.findViewById(R.id.current_focused_row_header_text_switcher);
        mTimelineViewRow = timelineViewRow;
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mMiniDetailsManager = miniDetailsManager;
        mCoroutineScope = coroutineScope;
        mOnLeaveEventListener = onLeaveEventListener;
        mOnRowChangeListener = onRowChangeListener;
        mStationListManager = stationListManager;
        mTunedPlaybackState = tunedPlaybackState;
        mJumpDelayHandler = new Handler();
        mLifecycle = lifecycle;
        mTimeProvider = new TimeProvider();
        mAccountManager = accountManager;
        mThemeUtil = themeUtil;
        mEpgUxFeatureRepository = epgUxFeatureRepository;
        mGuidePillsViewModel = guidePillsViewModel;
        mAddChannelMessageView = addChannelMessageView;
        mGuideRepository = guideRepository;

        // Width of the program lineup is the screen width minus the guide margin and the station tombstone
        Point displaySize = new Point();
        // Example: a 1920 px wide display with a 100 px left margin and a 200 px tombstone leaves
        // 1620 px for program cells.
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        mVisibleProgramLineupWidth = displaySize.x
            - activity.getResources().getDimensionPixelSize(R.dimen.guide_margin_left)
            - activity.getResources().getDimensionPixelSize(R.dimen.guide_station_row_tombstone_width);
        mWidthPerHour = activity.getResources().getDimensionPixelSize(R.dimen.grid_width_per_hour);
        // Visible pixels times HOUR_IN_MS, divided by the pixels per hour. With 1620 px visible
        // and 540 px per hour, the viewport covers three HOUR_IN_MS. Multiplying before dividing
        // keeps fractions of an hour that dividing first would lose.
        mViewPortWidthInMillis = mVisibleProgramLineupWidth * GuideUtils.HOUR_IN_MS / mWidthPerHour;

        mAdsExecutor = Executors.newSingleThreadExecutor();
        mTimelineView = (TimelineView) timelineViewRow.findViewById(R.id.timeline_view);
        mTimelineAdapter = new TimelineAdapter();
        mTimelineView.setAdapter(mTimelineAdapter);
        mTimelineView.addOnScrollListener(mTimelineScrollListener);
        mProgramEventRecycledViewPool = new ProgramEventViewPool();
        mStationGuideRowViewPool = new StationGuideRowViewPool();
        // Station rows share one pool. The program event pool is exposed through
        // getProgramEventRecycledViewPool for the rows to use.
        mGuideView.setRecycledViewPool(mStationGuideRowViewPool);
        mGuideRefreshListeners = new ArrayList<>(4);
        mGuideRefreshListeners.add(timelineViewRow);
        // Bound explicitly to the main looper, so the refresh task always runs on the main thread.
        mGuideRefreshHandler = new Handler(Looper.getMainLooper());
        mNotificationManager = (NotificationManager) activity.getApplicationContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);
        mGuideManagerSharedPreferences = activity.getSharedPreferences(
            SharedPrefFiles.GUIDE_MANAGER.getFileName(), Context.MODE_PRIVATE);
        mDefaultFocusManager = defaultFocusManager;
        // This manager is passed into both the rows manager and the adapter, and they call back
        // into it for focus and window state.
        mGuideRowsManager = new GuideStationBannerRowsManager(this, stationListManager, defaultFocusManager,
            mOperatorNameDataSource);
        mGuideAdapter = new GuideAdapter(this, mGuideRowsManager, themeUtil, activity);
        mGuideView.setAdapter(mGuideAdapter);
        mTileRowComposeView = (ComposeView) rootView.findViewById(R.id.recommendation_row);
        mTileRowFrameLayout = (FrameLayout) rootView.findViewById(R.id.recommendation_row_frame);
        mLifeCycleTracker = new LifeCycleTracker();
        mContext = mGuideView.getContext();
        mPlaybackDeviceInfoRepository = playbackDeviceInfoRepository;
        // Runs last because it reads mContext and mPlaybackDeviceInfoRepository, which are both
        // assigned just above.
        setDefaultGuideMargin();
    }

    /**
     * Names of the forward-distance metrics that setFocusedTimeSlot reports.
     */
    private enum TimelineState {
        TIMELINE_FORWARD_ONE_DAY,
        TIMELINE_FORWARD_ONE_WEEK
    }

    /**
     * Returns the lifecycle given at construction. The LiveData observers registered with this
     * owner in onStart follow that lifecycle.
     */
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * Width in pixels of the visible program lineup area.
     */
    public int getVisibleProgramLineupWidth() {
        return mVisibleProgramLineupWidth;
    }

    /**
     * Internal use for computing time slot shift etc.
     */
    public long getScrollableStartTime() {
        return mScrollableStartTime;
    }

    /**
     * Internal use for computing time slot shift etc.
     */
    public long getScrollableEndTime() {
        return mScrollableEndTime;
    }

    /**
     * Internal use for computing the displaying items on screen.
     */
    public long getWindowStartTime() {
        return mWindowStartTime;
    }

    /**
     * Internal use for computing the displaying items on screen.
     */
    public long getWindowEndTime() {
        return mWindowEndTime;
    }

    /**
     * Get the focused row item Uri in station list
     *
     * @return The rowItemUri of the focused row item
     */
    public String getFocusedRowItemUri() {
        return mFocusedRowItemUri;
    }

    /**
     * Get the scroll direction
     *
     * @return scroll direction
     */
    public int getScrollDirection() {
        return mScrollDirection;
    }

    /**
     * The currently focused time slot
     *
     * @return  The focused time slot in milliseconds
     */
    public long getFocusedTimeSlot() {
        return mFocusedTimeSlot;
    }

    /**
     * CSC client getter. This reference can be used to perform operations which require Content
     * Service.
     *
     * @return The reference to LiveTvContentServiceClient.
     */
    public LiveTvContentServiceClient getLiveTvContentServiceClient() {
        return mLiveTvContentServiceClient;
    }

    /**
     * Station list manager getter. This reference contains current user station list.
     *
     * @return The reference to StationListManager.
     */
    public StationListManager getStationListManager() {
        return mStationListManager;
    }

    /**
     * Stored so the next focus bootstrap and shouldForceToAllFilter can react to the option the
     * user picked.
     */
    public void appliedContextMenuOption(GuideContextMenuOption appliedOption) {
        // Store the last applied option
        mLastAppliedContextMenuOption = appliedOption;
    }

    /**
     * Of all pills, only the add-channel pill changes the result of shouldForceToAllFilter.
     */
    public void selectedGuidePill(GuidePill guidePill) {
        // Store the last selected channel pill
        mLastSelectedGuidePill = guidePill;
    }

    /**
     * Makes onPause keep the current filter instead of forcing ALL. The flag lasts until the next
     * start, restart or resume clears it.
     */
    public void onContextMenuLaunched() {
        Log.i(TAG, "Context menu was opened.");
        mLaunchedContextMenu = true;
    }

    /**
     * addIfAbsent keeps each listener registered only once. The copy-on-write list also lets a
     * listener unregister while handleWindowChange is iterating.
     */
    public void registerWindowPositionChangeListener(WindowPositionChangeListener listener) {
        mWindowPositionChangeListeners.addIfAbsent(listener);
    }

    public void unregisterWindowPositionChangeListener(WindowPositionChangeListener listener) {
        mWindowPositionChangeListeners.remove(listener);
    }

    /**
     * Registers a listener to be notified when the EPG data is refreshed
     *
     * @param refreshListener The listener to notify on the update task
     */
    public void registerGuideRefreshListener(GuideRefreshListener refreshListener) {
        // Registering the same listener again has no effect.
        if (!mGuideRefreshListeners.contains(refreshListener)) {
            mGuideRefreshListeners.add(refreshListener);
        }
    }

    /**
     * Unregisters a {@link GuideRefreshListener} so that it no longer receives refresh updates.
     *
     * @param refreshListener The listener to unregister for the program data updates.
     */
    public void unregisterGuideRefreshListener(GuideRefreshListener refreshListener) {
        mGuideRefreshListeners.remove(refreshListener);
    }

    /**
     * Only the two adapters are told about the change. The window, focus and scrollable times are
     * absolute milliseconds and are left unchanged.
     */
    public void notifyTimeZoneChanged() {
        Log.i(TAG, "Refeshing EPG to account for time zone changed");

        mTimelineAdapter.onTimeZoneChanged();
        mGuideAdapter.onTimeZoneChanged();
    }

    public RecyclerView.RecycledViewPool getProgramEventRecycledViewPool() {
        return mProgramEventRecycledViewPool;
    }

    /**
     * Set flag that can be set by various activities causing provider order to change.
     * The next onResume then focuses the top-most station again.
     */
    public void notifyShouldRefreshProviderOrderInOnResume() {
        mShouldRefreshStationListDueToProviderOrderChange = true;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public GuideManager setOnLeaveEventListener(OnLeaveEventListener listener) {
        mOnLeaveEventListener = listener;
        return this;
    }

    public GuideManager setOnRowChangeListener(OnRowChangeListener listener) {
        mOnRowChangeListener = listener;
        return this;
    }

    /**
     * The channel is recorded as the tuning focus before playback starts, so a later bootstrap can
     * focus it again. The method then marks the full-screen launch, which keeps onPause from
     * forcing ALL, and tells the leave listener this is not an empty-guide fallback.
     */
    public void navigateToFullScreenPlayer(Context context, long stationId) {
        Log.i(TAG, "Launching full screen player for channel " + stationId);

        mDefaultFocusManager.setCurrentTuningFocusChannelId(stationId);
        ActivityStarter.startPlayback(context, stationId, MetricConstants$Ingress.EPG.getName());
        mLaunchedFullScreenLivePlayer = true;
        if (mOnLeaveEventListener != null) {
            mOnLeaveEventListener.onUserLeaveEvent(false);
        }
    }

    /**
     * Resets the guide window to the current half hour
     */
    public void scrollToReset() {
        // Actual starting time is not touched, we only reset the starting time of the window.
        long snappedStartTime = floorToHalfHour(
            Math.max(mScrollableStartTime, mTimeProvider.getCurrentSystemTimeMillis()));
        // The snapped target is never earlier than the scrollable start. A jump happens only when
        // the focus is on a future program and the window is not already at the snapped now. In
        // every case the posted reset afterwards moves focus to the current time.
        boolean shouldShift = snappedStartTime != mWindowStartTime;

        // Only jump when
        //  1. focus timeslot in future and
        //  2. window position away from now
        if (isFutureProgramInFocus() && shouldShift) {
            // Example: if MAX_SCROLL_ON_RESET_IN_MS were two hours, the snapped now 10:00 and the
            // window 16:00, the target would be 12:00, which is earlier than 16:00. jumpTo goes to
            // 12:00, and the posted reset then scrolls the last stretch to 10:00. If the window
            // were at 11:00 instead, the jump would go straight to 10:00.
            long jumpTarget = snappedStartTime + GuideUtils.MAX_SCROLL_ON_RESET_IN_MS;
            jumpTo(jumpTarget >= mWindowStartTime ? snappedStartTime : jumpTarget);
        }

        // Posted so it runs after pending layout. It sets the focused slot to now and the window
        // to the snapped start, and it resets the focused cell in each row.
        mGuideView.post(() -> resetWindowRange(snappedStartTime));
    }

    /**
     * Called when focus moves up from the top station. The row header is hidden without the margin
     * animation. Focus goes to the tile row only when the row is enabled and has data; otherwise
     * it goes to the pills.
     */
    public void onUpwardEgressFromProgramView() {
        hideCurrentFocusedRowHeader(false);
        if (shouldDisplayTileRow()) {
            navigateToTileRow();
        } else {
            navigateToPills();
        }
    }

    /**
     * Three cases. A filter pill moves into the tile row while the row is showing, with the
     * station list as fallback. The add-channel pill opens the station group screen and asks
     * onResume to reset the list. Any other pill hides the tile row and enters the list.
     */
    public void onPillButtonSelected(GuidePill guidePill) {
        boolean isRecommendationRowInView = ViewKt.isVisible(mTileRowComposeView)
            && ViewKt.isVisible(mTileRowFrameLayout);

        if (guidePill instanceof GuideFilter && shouldDisplayTileRow() && isRecommendationRowInView) {
            Runnable fallbackAction = this::enterStationList;
            enterTileRow(fallbackAction);
        } else if (guidePill.equals(GuideOptionsPill.ADD_CHANNEL)) {
            GordonUiComponent.get().activityStarterWrapper().startToManageStationGroups(mContext,
                MetricConstants$Ingress.EPG.getName() + "_" + GuideOptionsPill.ADD_CHANNEL.getName(), true);
            mShouldResetStationListInOnResume = true;
        } else {
            hideTileRow();
            enterStationList();
        }
    }

    /**
     * Keeps the list selected at its top while a pill has focus. The tile row is shown only when
     * the pills hold focus and the station list does not.
     */
    public void onPillButtonFocused() {
        selectTopmostStation();
        if (getPillsFocusState() && !mGuideView.hasFocus()) {
            showTileRowIfApplicable();
        } else {
            hideTileRow();
        }
    }

    /**
     * Focus is requested through post, so it happens after pending layout. If any step here throws
     * IllegalStateException, the fallback runs and the tile-row focus flag is cleared, so
     * hideTileRow no longer refuses to hide the row.
     */
    public void enterTileRow(Runnable fallbackAction) {
        try {
            mTileRowComposeView.post(mTileRowComposeView::requestFocus);
            Log.i(TAG, "Entering tile row: Reporting metric BrowseRowInteractionAction.ROW_INGRESSED");
            reportRecommendationRowMetric(BrowseRowInteractionAction.ROW_INGRESSED);
            mDefaultFocusManager.setRecommendationRowFocus(true);
        } catch (IllegalStateException e) {
            Log.i(TAG, "Prevented illegal focus, executing fallback focus operation");
            fallbackAction.run();
            mDefaultFocusManager.setRecommendationRowFocus(false);
        }
    }

    /**
     * The metric is tagged with the name of the selected pill and a count of one.
     */
    private void reportRecommendationRowMetric(BrowseRowInteractionAction action) {
        mMetricRepository.report(new BrowseRowInteractionEvent(action,
            mGuidePillsViewModel.getValue().getSelectedPill().getName(), 1L));
    }

    /**
     * The tile-row focus flag is cleared first, because hideTileRow will not hide the row while
     * that flag is set.
     */
    private void exitAndHideTileRow() {
        Log.i(TAG, "Exiting tile row");
        mDefaultFocusManager.setRecommendationRowFocus(false);
        hideTileRow();
    }

    /**
     * Does nothing when both views are already gone, or while the tile row is marked as focused.
     * This keeps a focused view from being hidden.
     */
    public void hideTileRow() {
        // Check if the views are already hidden and return if true
        if (ViewKt.isGone(mTileRowComposeView) && ViewKt.isGone(mTileRowFrameLayout)) {
            Log.d(TAG, "hideTileRow :: " + "Tile row is already hidden: returning.");
            return;
        }

        if (mDefaultFocusManager.isRecommendationRowInFocus()) {
            Log.d(TAG, "hideTileRow :: " + "Tile row is in focus: we must not hide it -- returning.");
            return;
        }

        Log.i(TAG, "hideTileRow :: " + "Hiding tile row");
        ViewKt.setGone(mTileRowComposeView, true);
        ViewKt.setGone(mTileRowFrameLayout, true);
    }

    /**
     * UP goes to the pills and DOWN goes into the station list. Any other direction is ignored.
     */
    public void onTileRowEgress(TileRowEgressDirection egressDirection) {
        switch (egressDirection) {
            case UP:
                navigateToPills();
                break;
            case DOWN:
                enterStationList();
                break;
        }
    }

    /**
     * Stores the availability, which shouldDisplayTileRow needs, and then either shows the row or
     * moves focus away from it.
     */
    public void onRecommendationDataAvailabilityChanged(boolean isRecommendationDataAvailable) {
        Log.i(TAG, "Is data available for RecommendationRow ? " + isRecommendationDataAvailable);
        mIsRecommendationDataAvailable = isRecommendationDataAvailable;
        if (isRecommendationDataAvailable) {
            onRecommendationDataAvailable();
        } else {
            onRecommendationDataNotAvailable();
        }
    }

    /**
     * Uses the same rule as onPillButtonFocused: the row appears only while the pills hold focus
     * and the station list does not.
     */
    private void onRecommendationDataAvailable() {
        boolean shouldShowTileRow = getPillsFocusState() && !mGuideView.hasFocus();
        if (shouldShowTileRow) {
            showTileRowIfApplicable();
        }
    }

    /**
     * Does not hide the row itself. It only sends focus to the pills when the station list does
     * not have focus.
     */
    private void onRecommendationDataNotAvailable() {
        preventIllegalFocusStateBeforeHidingRow();
    }

    /**
     * If the station list does not have focus, send focus back to the pills to avoid an
     * illegal focus state.
     */
    private void preventIllegalFocusStateBeforeHidingRow() {
        if (!mGuideView.hasFocus()) {
            Log.i(TAG, "Sending focus to pills onRecommendationDataNotAvailable");
            setPillsFocus(true);
        }
    }

    private boolean shouldDisplayTileRow() {
        return mIsRecommendationRowEnabled && mIsRecommendationDataAvailable;
    }

    /**
     * The visibility check comes first, so ROW_DISPLAYED is reported only when the row goes from
     * hidden to shown.
     */
    private void showTileRowIfApplicable() {
        if (ViewKt.isVisible(mTileRowComposeView) && ViewKt.isVisible(mTileRowFrameLayout)) {
            Log.d(TAG, "showTileRowIfApplicable :: "
                    + "Tile row is already visible: not attempting to display again.");
            return;
        }

        if (shouldDisplayTileRow()) {
            ViewKt.setVisible(mTileRowFrameLayout, true);
            ViewKt.setVisible(mTileRowComposeView, true);
            Log.i(TAG, "showTileRowIfApplicable :: "
                    + "Showing tile row: Reporting metric BrowseRowInteractionAction.ROW_DISPLAYED");
            reportRecommendationRowMetric(BrowseRowInteractionAction.ROW_DISPLAYED);
        } else {
            Log.d(TAG, "showTileRowIfApplicable :: "
                    + "Not showing tile row due to failed enablement check.");
        }
    }

    /**
     * Order matters here. The focus flag is cleared and the row hidden before focus leaves the
     * tile row and moves to the list. Both focus changes are posted, so they run after pending
     * layout in that order.
     */
    private void enterStationList() {
        exitAndHideTileRow();
        mTileRowComposeView.post(mTileRowComposeView::clearFocus);
        selectTopmostStation();
        showCurrentFocusedRowHeader();
        mGuideView.post(mGuideView::requestFocus);
    }

    /**
     * True only when the feature is enabled and the device is on a network. onStart calls this
     * once per start.
     */
    private boolean checkRecommendationRowFeatureEnabled() {
        boolean featureEnabled = mRecommendationRowEnablementRepository.isEnabled();
        Log.i(TAG,"isRecommendationRowFeatureEnabled: " + featureEnabled);
        return featureEnabled && mNetworkConnectivityProvider.isNetworkConnected();
    }

    public boolean isRecommendationRowEnabled() {
        return mIsRecommendationRowEnabled;
    }

    /**
     * True when the focused slot lies after the current clock time, meaning focus sits on a future
     * program.
     */
    private boolean isFutureProgramInFocus() {
        return mFocusedTimeSlot > mTimeProvider.getCurrentSystemTimeMillis();
    }

    /**
     * The left margin is fixed, and the top margin depends on whether the device is multimodal. On
     * GB FTVE builds that value is replaced by the container's current top margin plus the
     * guidance margin. For example, a current margin of 40 px plus 24 px gives 64 px.
     */
    private void setDefaultGuideMargin() {
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) mTimelineContainer.getLayoutParams();
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.jarvis_margin_left_small);
        int topMargin = mPlaybackDeviceInfoRepository.isMultimodal()
            ? mContext.getResources().getDimensionPixelSize(R.dimen.guide_timeline_multimodal_margin_top)
            : mContext.getResources().getDimensionPixelSize(R.dimen.guide_timeline_margin_top);

        // On GB FTVE builds, add the guidance margin to the current top margin
        if (DeviceInfoUtils.INSTANCE.isGBFTVEBuildType()) {
            int guidanceMargin = mContext.getResources().getDimensionPixelSize(
                R.dimen.guide_freeview_guidance_margin);
            topMargin = marginLayoutParams.topMargin + guidanceMargin;
        }

        updateGuideMargin(leftMargin, topMargin);
    }

    /**
     * Turns on the CHANGING transition with a 300 ms duration before the margin changes, so the
     * move is animated. The timeline container must already have a LayoutTransition set.
     */
    private void animateGuideMargin(int topMargin) {
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.jarvis_margin_left_small);

        LayoutTransition layoutTransition = mTimelineContainer.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(300);

        updateGuideMargin(leftMargin, topMargin);
    }

    /**
     * The changed margins only take effect once setLayoutParams is called with the updated params.
     */
    private void updateGuideMargin(int leftMargin, int topMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) mTimelineContainer.getLayoutParams();
        marginLayoutParams.setMargins(leftMargin, topMargin, 0, 0);
        mTimelineContainer.setLayoutParams(marginLayoutParams);
    }

    /**
     * Runs only on multimodal devices. When a touch scroll stops, it takes the row under the
     * list's top-left point, selects it and reports it as focused. This keeps the row header in
     * step with whatever row now sits at the top.
     */
    private void updateRowHeaderOnTouchScrollEnds() {
        if (mPlaybackDeviceInfoRepository.isMultimodal()) {
            View childView = mGuideView.findChildViewUnder(0f, 0f);
            if (childView != null) {
                int position = mGuideView.getChildAdapterPosition(childView);
                if (position != RecyclerView.NO_POSITION) {
                    String uri = mGuideRowsManager.getUri(position);
                    mGuideActivityComponentVisibilityManager.setSelectedPosition(position);
                    notifyRowFocused(uri);
                }
            }
        }
    }

    public void setMiniDetailsPreviewEnabled(boolean enabled) {
        mMiniDetailsManager.setMiniDetailsPreviewEnabled(enabled);
    }

    /**
     * Jump guide to windowStartTime
     * @param windowStartTime to jump to
     */
    private void jumpTo(long windowStartTime) {
        // Unlike setWindowTimeRange, this always moves the timeline view directly, by the pixel
        // offset from the scrollable start, and tells each visible row before notifying listeners,
        // even when the start is unchanged. Every child of the list must be a GuideRowView.
        mWindowStartTime = windowStartTime;
        mWindowEndTime = mWindowStartTime + mViewPortWidthInMillis;

        // Scroll to the new window start time
        mTimelineView.jumpTo(GuideUtils.transformMillisToPixels(
            mGuideView.getContext(), mWindowStartTime - mScrollableStartTime));

        for (int i = 0; i < mGuideView.getChildCount(); i++) {
            ((GuideRowView) mGuideView.getChildAt(i)).onWindowPositionChanged();
        }

        handleWindowChange();
    }

    /**
     * LifeCycleTracker chooses between three paths. A guide that is already resumed focuses the
     * intent's channel, or the pills, right away. A closed guide opened from the player returns
     * early and lets onStart set focus. Any other closed guide resets its per-visit state, then
     * applies the intent's channel if onStart already ran, or otherwise moves to the pills.
     */
    public void onNewIntent() {
        mLifeCycleTracker.onNewIntent();
        if(mLifeCycleTracker.isAlreadyOpen()) {
           if (mDefaultFocusManager.hasValidIntentFocusChannelId()) {
                Log.i(TAG, "onNewIntent to already open guide, focusing channel");

                setFocusToChannelIdFromIntent();
                resetStationNumberRouteViaNumberInputInProgress();
                // Lets the rows update for the newly focused channel, since the guide is already
                // on screen.
                mGuideRowsManager.triggerGuideRowUpdateListeners();
            } else {
                Log.i(TAG, "onNewIntent to already open guide, focusing pills");

                navigateToPills();
                showTileRowIfApplicable();
                selectTopmostStation();
            }
        } else {
            if (mIsNewIntentFromPlayer) {
                mIsNewIntentFromPlayer = false;
                Log.i(TAG, "onNewIntent to closed guide, intentionally bypassing onNewIntent processing and " +
                        "proceeding directly to onStart");
                // allow focus to be set as usual in onStart
                return;
            }

            // When the intent has no channel, onResume should reset to the top of the current
            // pill.
            mShouldResetStationListInOnResume = !mDefaultFocusManager.hasValidIntentFocusChannelId();

            // Clear the last applied context menu option since the activity is brought
            // to the front from a closed state.
            mLastAppliedContextMenuOption = null;
            // A guide reopened from closed does not keep the previous tuned state, so onStart will
            // not preset focus from it.
            mTunedPlaybackState.reset();

            // If onStart already ran, apply the channel focus from the intent here.
            if (mLifeCycleTracker.isOnStartFocusAlreadyRan() && mDefaultFocusManager.hasValidIntentFocusChannelId()) {
                Log.i(TAG, "onNewIntent to closed guide, setting channel focus missed by onStart");
                bootstrapInitialEpgFocusState();
            } else {
                Log.i(TAG, "onNewIntent to closed guide, focusing pills");
                navigateToPills();
                showTileRowIfApplicable();
                selectTopmostStation();
            }
        }
    }

    private void setFocusToChannelIdFromIntent() {
        setFocusToChannelId(mDefaultFocusManager.getIntentFocusChannelId());
    }

    private void setFocusToLastFocusedStation() {
        setFocusToChannelId(mDefaultFocusManager.getLastFocusedChannelId());
    }

    /**
     * An id of -1 marks an unknown channel and leads to the default focus. Otherwise the id is
     * mapped to a row index in the current pill's list, focus is set there and the tile row is
     * left. The pending channel ids are then cleared, so a later bootstrap does not apply them
     * again.
     */
    private void setFocusToChannelId(long channelId) {
        if (channelId == -1) {
            Log.i(TAG, "Cannot set focus to invalid channel ID: " + channelId);
            setDefaultFocus();
            return;
        }
        requestGuideFocus();

        // Translate the channel ID to its index in the current EPG as determined by the
        // currently selected pill (ALL, favorites, recently watched, etc).
        int stationIndex = mGuideRowsManager.getFocusIndexForTifId(channelId);
        Log.i(TAG, "Setting focus to channel with ID " + channelId + " and index " + stationIndex);
        setDefaultFocus(stationIndex);
        exitAndHideTileRow();

        mDefaultFocusManager.resetFocusChannelIdInfo();
    }

    /**
     * Resets per-visit state, schedules the refresh task, decides which station to start from,
     * rebuilds the scrollable span when needed, and then either waits for rows, waits for a tune,
     * or displays the guide and bootstraps focus. If ConfigurationManager is missing, it stops
     * right after resetting the per-visit flags.
     */
    public void onStart() {
        String tag = TAG;
        mMiniDetailsManager.onActivityStart();
        resetEpgStateVariables();

        ConfigurationManager configManager = ConfigurationManager.getInstance();
        if (configManager == null) {
            FailFast.failFastWithWTF(tag, "ConfigurationManager is null in onStart in EPG");
            return;
        }

        mRecordTriggerForRecommendationRowLaunchExperimentUseCase.invoke();

        mSkipAmountMillis = configManager.getEpgTimeJumpMillis();

        // Removing the task before posting it keeps a single refresh chain, even if onStart runs
        // twice without an onStop in between.
        mGuideRefreshHandler.removeCallbacks(mGuideRefreshTask);
        mGuideRefreshHandler.postDelayed(mGuideRefreshTask, GUIDE_REFRESH_INTERVAL);

        mShouldReportOneDay = true;
        mShouldReportOneWeek = true;

        // Ignore station list updates while the guide is started
        mStationListManager.setListenToStationListUpdate(false);

        mGuideRowsManager.registerRowUpdateListener(mGuideAdapter);

        mIsRecommendationRowEnabled = checkRecommendationRowFeatureEnabled();
        boolean shouldWaitForTune = false;
        // Three ways to pick the starting station. A tuned session supplies the tuning focus
        // directly. Without the tile row, the most recent station is fetched, and if no focused
        // channel is known yet, display waits for that callback. With the tile row enabled, the
        // fetch is skipped because focus goes to the pills.
        if (mTunedPlaybackState.isTuned()) {
            // Pre-set focus manager based on tuned state
            mDefaultFocusManager.setCurrentTuningFocusChannelId(mTunedPlaybackState.getTunedId());
        } else if (!mIsRecommendationRowEnabled) {
            mGuideRepository.getMostRecentStation(mUpdateRecentStationFocusCallback);
            shouldWaitForTune = !mDefaultFocusManager.hasValidFocusedChannelId();
        } else {
            Log.i(tag, "Skipping tune to recent station in favor of sending focus to pills");
        }

        mGuideRowsManager.start();

        //Reset UI state based on current time stamp
        long snappedCurrentTime = floorToHalfHour(mTimeProvider.getCurrentSystemTimeMillis());
        // The span is rebuilt only when the half-hour boundary has moved since the last start, so
        // returning within the same half hour keeps the window. Otherwise the rows are told the
        // span moved, and the window resets to now.
        if (snappedCurrentTime != mScrollableStartTime) {
            mScrollableStartTime = snappedCurrentTime;
            mScrollableEndTime = mScrollableStartTime + GuideUtils.SCROLLABLE_TIME_SPAN;
            mTimelineAdapter.updateStartTime(mScrollableStartTime);

            for (int i = 0; i < mGuideView.getChildCount(); i++) {
                ((GuideRowView) mGuideView.getChildAt(i)).onScrollablePositionChanged();
            }
            scrollToReset();
        }
        hideTileRow();

        forceFocusToGuideIfNeeded();

        // With no rows yet, the guide stays invisible until the provider list observer fires. The
        // observers are tied to this manager's lifecycle, and registering the same observer with
        // the same owner again is ignored.
        if (getRowCount() == 0) {
            Log.i(TAG, "No rows, requesting EPG");
            mGuideActivityComponentVisibilityManager.setGuideInnerContainerVisibility(View.INVISIBLE);
            mStationListManager.requestEpgScreen().observe(this, mProviderListObserver);
            mStationListManager.getStationGroupUpdate().observe(this, mStationGroupUpdateObserver);
            mStationListManager.addStationUpdateListener(mStationUpdateListener);
        } else if (shouldWaitForTune) {
            Log.i(TAG, "Waiting on last tune request");
        } else {
            Log.i(TAG, "Displaying guide.");
            displayGuide();
            bootstrapInitialEpgFocusState();
        }
        // Recorded after the focus work above, so onNewIntent can tell whether onStart's focus
        // pass has already run.
        mLifeCycleTracker.onStart();

        mGuideView.addOnScrollListener(mOnTouchVerticalScrollListener);
        // A DPAD up press on the first row is consumed and sent to the tile row or the pills.
        // Every other key is passed on.
        mGuideView.setOnUnhandledKeyEventListener((keyEvent) -> {
            boolean isUpEvent = keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
            boolean isAtTopOfStationList = mGuideView.getSelectedPosition() == 0;
            if (isUpEvent && isAtTopOfStationList) {
                onUpwardEgressFromProgramView();
                // Consume event so that it doesn't bubble further and cause unintended focus changes
                return true;
            }
            return false;
        });
    }

    /**
     * Clears any pills focus left from a previous visit, so the station list can take focus.
     */
    private void forceFocusToGuideIfNeeded() {
        if (mGuidePillsViewModel.getValue().isPillsViewFocused().getValue()) {
            mGuidePillsViewModel.getValue().updatePillsViewFocus(false);
        }
    }

    /**
     * Tombstones take priority over every other style. When rounded corners are off, first and
     * later items share the simplified drawable.
     */
    private int getProgramEventBackgroundResource(boolean isFirstItem, boolean isTombstone) {
        if (isTombstone) {
            return R.drawable.guide_unknown_program_event_item_background;
        }

        if (!mEpgUxFeatureRepository.getUseRoundedCorners()) {
            return R.drawable.guide_program_event_item_background_simplified;
        }

        if (isFirstItem) {
            return R.drawable.guide_program_event_item_background_first;
        }

        return R.drawable.guide_program_event_item_background;
    }

    public boolean getPillsFocusState() {
        return mGuidePillsViewModel.getValue().isPillsViewFocused().getValue();
    }

    public void setProgramEventItemBackground(View itemView, boolean isFirstItem, boolean isTombstone) {
        int backgroundRes = getProgramEventBackgroundResource(isFirstItem, isTombstone);
        itemView.setBackground(mContext.getDrawable(backgroundRes));
    }

    /**
     * Converts the drag distance from pixels to milliseconds and moves the window by it. The view
     * is recorded so scrollGridRows does not scroll it a second time.
     */
    public void notifyProgramLineupScrollingStarts(int dx, int dy, View view) {
        mTouchHorizontalScrollSourceViews.add(view);
        long offset = GuideUtils.transformPixelsToMillis(mContext, dx);
        shiftTime(offset);
    }

    /**
     * Pairs with notifyProgramLineupScrollingStarts. Removing a view that was never added has no
     * effect.
     */
    public void notifyProgramLineupScrollingEnds(View view) {
        mTouchHorizontalScrollSourceViews.remove(view);
    }

    public boolean isProgramLineupBeingTouchScrolled() {
        return !mTouchHorizontalScrollSourceViews.isEmpty();
    }

    /**
     * Motion is skipped while the host is settling a fling, or while an unfocused row sees some
     * lineup being touch scrolled.
     */
    public boolean shouldSkipMoveMotionFromTouch(RecyclerView host, boolean isFocused) {
        final boolean scrollState = host.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
        final boolean touchState = !isFocused
            && isProgramLineupBeingTouchScrolled();
        return scrollState || touchState;
    }

    /**
     * Clears the per-visit flags and restores the filter that onPause saved.
     */
    public void onRestart() {
        resetEpgStateVariables();
        mGuidePillsViewModel.getValue().restoreLastSelectedFilter();
    }

    /**
     * Consumes the two one-shot reset flags and then marks the screen open. The provider-order
     * work is posted so selection, focus, tile row display and pill focus run after layout, in
     * that order.
     */
    public void onResume() {
        if (mShouldResetStationListInOnResume) {
            mShouldResetStationListInOnResume = false;
            resetStationListForCurrentPill();
            // On a fresh open without the tile row, focus moves from the pills to the station
            // list.
            if (!isRecommendationRowEnabled() && !mLifeCycleTracker.isAlreadyOpen()) {
                setPillsFocus(false);
                requestGuideFocus();
            }
        }

        if (mShouldRefreshStationListDueToProviderOrderChange) {
            mGuideView.post(this::selectTopmostStation);
            mGuideView.post(this.mGuideView::requestFocus);
            mGuideView.post(this::showTileRowIfApplicable);
            if (isRecommendationRowEnabled()) {
                mGuideView.post(() -> setPillsFocus(true));
            }
            mShouldRefreshStationListDueToProviderOrderChange = false;
        }

        mLifeCycleTracker.onResume();
        // Runs after the checks above. The flags then start clear for this visit, and the next
        // onPause reads whatever the visit set.
        resetEpgStateVariables();
        mMiniDetailsManager.setupPreview();
        // Preview playback resumes only when the station list or the tile row holds focus.
        if (mGuideView.hasFocus() || mTileRowComposeView.hasFocus()) {
            mMiniDetailsManager.resumePreviewPlayback();
        }
    }

    /**
     * Should be called at various places where state may reset at different points in an EPG
     * lifecycle
     */
    private void resetEpgStateVariables() {
        mLaunchedFullScreenLivePlayer = false;
        mLaunchedContextMenu = false;
        mLastSelectedGuidePill = null;
    }

    /**
     * Either forces the guide back to ALL with focus on the pills, and asks onResume to reset the
     * list, or saves the selected filter for onRestart to restore.
     */
    public void onPause() {
        if (shouldForceToAllFilter()) {
            mShouldResetStationListInOnResume = true;
            mDefaultFocusManager.resetAllChannelStationGroupAndTunedPlaybackStateTrackers();
            resetGuideToDefaultState();
        } else {
            mGuidePillsViewModel.getValue().saveSelectedFilter();
        }

        mLifeCycleTracker.onPause();
        mMiniDetailsManager.dismissPreviewPlayback(mLaunchedFullScreenLivePlayer);

        // Saved for displayGuide, which restores them on return if the slot is still in the
        // future.
        mLastFocusedTimeSlot = mFocusedTimeSlot;
        mLastWindowStartTime = mWindowStartTime;
    }

    /**
     * Undoes the per-start work of onStart. It stops the refresh chain, listens to station list
     * updates again, detaches the adapter from row updates, drops the touch and key listeners, and
     * clears pending channel ids.
     */
    public void onStop() {
        mLifeCycleTracker.onStop();

        resetLivePreviewStateOnStop();

        mGuideRefreshHandler.removeCallbacks(mGuideRefreshTask);

        mStationListManager.setListenToStationListUpdate(true);

        // Cancel the favorite and unregistered notifications if still on screen.
        mNotificationManager.cancel(3);
        // Ids 3 and 4 are the ids that showFavNotification and showUnregisteredNotification post
        // with.
        mNotificationManager.cancel(4);

        mGuideRowsManager.deregisterRowUpdateListener(mGuideAdapter);

        mGuideView.removeOnScrollListener(mOnTouchVerticalScrollListener);
        mGuideView.setOnUnhandledKeyEventListener(null);

        // Defensively clear touched rows
        mTouchHorizontalScrollSourceViews.clear();

        // Clear focus states on adapter
        mGuideAdapter.clear();

        mDefaultFocusManager.resetFocusChannelIdInfo();
    }

    private void resetLivePreviewStateOnStop() {
        if (mLaunchedFullScreenLivePlayer) {
            mMiniDetailsManager.unbindLivePreview();
        }
    }

    /**
     * Undoes the constructor's wiring: listeners, view pools, the adapter and the executor. onStop
     * does not call this.
     */
    public void teardown() {
        mStationListManager.removeStationUpdateListener(mStationUpdateListener);
        mTimelineView.removeOnScrollListener(mTimelineScrollListener);
        mProgramEventRecycledViewPool.clear();
        mStationGuideRowViewPool.clear();
        mGuideView.setAdapter(null);

        mAdsExecutor.shutdown();
    }

    /**
     * Focus related callbacks.
     **/
    public void notifyRowFocused(String rowItemUri) {
        // The cast assumes the uri resolves to a Station. If none is found, null is still stored
        // as the last focused station. rowItemUri must not be null. The scroll direction is
        // computed against the old uri before that uri is overwritten.
        Log.v(TAG, "Notify row focused " + rowItemUri);

        Station station = (Station) getBaseModel(rowItemUri);
        mDefaultFocusManager.setLastFocusedStation(station);

        if (!rowItemUri.equals(mFocusedRowItemUri)) {
            mScrollDirection = mGuideAdapter.getScrollingDirection(mFocusedRowItemUri, rowItemUri);
        }

        mFocusedRowItemUri = rowItemUri;

        // Each visible row checks its own focus again against the new uri.
        for (int i = 0; i < mGuideView.getChildCount(); i++) {
            ((GuideRowView) mGuideView.getChildAt(i)).onFocusChanged(mFocusedRowItemUri);
        }

        // Request the header text of the focused row
        if (mOnRowChangeListener != null) {
            // The listener field is read again when the text arrives, so a listener removed in the
            // meantime is not called.
            mGuideRowsManager.requestEpgRowHeaderText(rowItemUri, rowText -> {
                OnRowChangeListener listener = mOnRowChangeListener;
                if (listener != null && rowText != null) {
                    listener.onRowChange(rowText);
                }
            });
        }
    }

    /**
     * The header is made visible before the list takes focus.
     */
    private void requestGuideFocus() {
        showCurrentFocusedRowHeader();
        mGuideView.requestFocus();
    }

    /**
     * Shift the window start position with a delta
     *
     * @param offset  The delta value to shift the window start position
     */
    public void shiftTime(long offset) {
        // The new start is clamped into the scrollable span. Example: with the span starting at
        // 09:30 and the window at 10:00, an offset of -45 minutes gives 09:15, which is clamped to
        // 09:30. A start whose window would pass the span end is pulled back to the end minus the
        // viewport.
        Log.v(TAG, "shiftTime " + offset);
        long newWindowStartTime = mWindowStartTime + offset;
        if (newWindowStartTime < mScrollableStartTime) {
            newWindowStartTime = mScrollableStartTime;
        } else if (newWindowStartTime + mViewPortWidthInMillis > mScrollableEndTime) {
            newWindowStartTime = mScrollableEndTime - mViewPortWidthInMillis;
        }
        setWindowTimeRange(newWindowStartTime, false);
    }

    /**
     * How far the window has moved from the scrollable start, in milliseconds.
     */
    private long getShiftedTime() {
        return mWindowStartTime - mScrollableStartTime;
    }

    /**
     * Counts the 30-minute buckets from the scrollable start to the window end. A window ending 2
     * h 45 min in gives 5.
     */
    public int getViewPortDistanceForMetrics() {
        long window = mWindowEndTime - mScrollableStartTime;
        return (int) ((window) / METRIC_PROGRAM_BUCKET_SIZE_MS);
    }

    /**
     * Shift the window start position to the target start position and the focus position
     *
     * @param windowStartPosition  The target start position of the window
     * @param moveFocusPosition    True if all rows move focus position to the position
     */
    private void setWindowTimeRange(long windowStartPosition, boolean moveFocusPosition) {
        // Listeners and the timeline row are notified only when the start actually changes. The
        // focus reset below can still run when it does not.
        if (mWindowStartTime != windowStartPosition) {
            mWindowStartTime = windowStartPosition;
            mWindowEndTime = mWindowStartTime + mViewPortWidthInMillis;

            handleWindowChange();
        }

        if (moveFocusPosition) {
            resetFocusedPosition();
        }
    }

    /**
     * Notifies the window position listeners and scrolls the timeline row to the current window.
     */
    private void handleWindowChange() {
        for (WindowPositionChangeListener listener : mWindowPositionChangeListeners) {
            listener.onWindowPositionChange();
        }

        // Converts the window's offset into timeline pixels. At 540 px per hour, an offset of 1.5
        // × HOUR_IN_MS gives 810 px. The int cast happens after the division.
        int scrollOffsetInViewport = (int)(mWidthPerHour * getShiftedTime() / GuideUtils.HOUR_IN_MS);
        mTimelineViewRow.scrollTo(mWindowStartTime, mWindowEndTime, scrollOffsetInViewport);
        Log.v(TAG, "mTimelineViewRow scroll to: windowStartTime " + mWindowStartTime
            + " windowEndTime " + mWindowEndTime + " scrollOffset " + scrollOffsetInViewport);
    }


    /**
     * A row is drawn focused only when its uri matches and focus is not on the pills or the tile
     * row.
     */
    public boolean isFocusedOrShouldFocus(String rowUri) {
        return mFocusedRowItemUri != null && mFocusedRowItemUri.equals(rowUri) && isGuideEligibleForFocus();
    }

    /**
     * The interval is half-open. A 10:00–10:30 cell holds a focus at 10:00 but not one at 10:30,
     * so exactly one of two adjacent cells matches.
     */
    public boolean isTimeSlotFocusedOrShouldFocus(long timeSlotStartTime, long timeSlotEndTime) {
        return timeSlotStartTime <= getFocusedTimeSlot()
            && timeSlotEndTime > getFocusedTimeSlot() && isGuideEligibleForFocus();
    }

    public boolean isGuideEligibleForFocus() {
        return !mGuidePillsViewModel.getValue().isPillsViewFocused().getValue() &&
                !mDefaultFocusManager.isRecommendationRowInFocus();
    }

    public boolean shouldEnableRightHint() {
        return !mGuidePillsViewModel.getValue().isPillsViewFocused().getValue();
    }

    public boolean isRecentPillSelected() {
        return mGuidePillsViewModel.getValue().getSelectedPill() == GuideFilter.RECENTS;
    }

    /**
     * Mini details appear only on non-multimodal devices, for a known station whose row holds
     * focus. Every other case clears the panel.
     */
    public void updateMiniDetail(String uri, List<ProgramEvent> events) {
        Log.i(TAG, "Updating mini details for station " + uri);
        Station station = (Station) getBaseModel(uri);

        if (!mPlaybackDeviceInfoRepository.isMultimodal()
            && station != null && isFocusedOrShouldFocus(uri)) {
            mMiniDetailsManager.refreshDetailView(station, events);
        } else {
            mMiniDetailsManager.clearDetailView();
        }
    }

    public void updateMiniDetail(com.amazon.livetv.livedeviceservice.model.Station station) {
        Log.i(TAG, "Updating mini details for LDS Station");
        mMiniDetailsManager.refreshDetailView(station);
    }

    /**
     * Conditionally add the height of the GroupRowHeader to the StationGuideRow.
     *
     * @return True if element is supposed to use a GroupRowHeader in the row.
     */
    public boolean shouldAddGroupHeaderHeightToGuideRow() {
        return !isSingleGroupFilterSelected();
    }

    /**
     * Conditionally show a GroupHeader within a StationGuideRow based on provided parameters.
     * @param suppressHeader Set to true to suppress showing a group header.
     * @return True to show a group header in the row.  False otherwise
     */
    public boolean shouldShowGroupHeader(boolean suppressHeader) {
        return !isSingleGroupFilterSelected() && !suppressHeader;
    }

    /**
     * Favorites and Recents count as single-group filters. These hide group headers and the
     * focused-row header.
     */
    public boolean isSingleGroupFilterSelected() {
        return mGuidePillsViewModel.getValue().getSelectedPill() == GuideFilter.FAVORITES
            || mGuidePillsViewModel.getValue().getSelectedPill() == GuideFilter.RECENTS;
    }

    /**
     * Collapsing clears the panel, resets the TV view and hides the header while animating to the
     * fallback margin. Expanding animates back to the normal timeline top margin.
     */
    public void setMiniDetailsCollapsed(boolean collapsed) {
        if (collapsed) {
            mMiniDetailsManager.clearDetailView();
            mMiniDetailsManager.resetTVView();
            hideCurrentFocusedRowHeader(true);
        } else {
            animateGuideMargin(mContext.getResources().getDimensionPixelSize(R.dimen.guide_timeline_margin_top));
        }
    }

    /**
     * Hiding the header leaves the margin as it is unless applyAnimation is set. In that case the
     * container animates to the fallback top margin.
     */
    private void hideCurrentFocusedRowHeader(boolean applyAnimation) {
        mCurrentFocusedRowHeader.setVisibility(View.GONE);
        if (applyAnimation) {
            animateGuideMargin(
                mContext.getResources().getDimensionPixelSize(R.dimen.guide_timeline_fallback_cx_margin_top));
        }
    }

    /**
     * The header shows only for filters that span several groups.
     */
    private void showCurrentFocusedRowHeader() {
        if (!isSingleGroupFilterSelected()) {
            mCurrentFocusedRowHeader.setVisibility(View.VISIBLE);
        } else {
            mCurrentFocusedRowHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the timeline's horizontal scroll to each visible lineup. Lineups the user is
     * dragging are skipped, because they have already moved by that distance.
     */
    private void scrollGridRows(int dx) {
        final int childCount = mGuideView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GuideRowView guideRowView = (GuideRowView) mGuideView.getChildAt(i);
            RecyclerView programLineup = guideRowView.getRecyclerView();
            if (programLineup != null) {
                // Skip program lineups that are being touch scrolled by the user.
                if (programLineup.isInTouchMode() && mTouchHorizontalScrollSourceViews.contains(programLineup)) {
                    continue;
                }

                programLineup.scrollBy(dx, 0);
            }
        }
    }

    /**
     * Sets focus to the default row
     */
    private void setDefaultFocus() {
        setDefaultFocus(mGuideRowsManager.getDefaultFocusedIndex());
    }

    /**
     * The focused uri is taken from the rows manager's default, even when a specific index is
     * passed in. The tile-row focus flag is cleared as well.
     */
    private void setDefaultFocus(int index) {
        Log.v(TAG, "Setting default focus to " + index);
        requestGuideFocus();
        mGuideActivityComponentVisibilityManager.setSelectedPosition(index);
        mGuideActivityComponentVisibilityManager.showGridView();
        mFocusedRowItemUri = mGuideRowsManager.getDefaultFocusedUri();
        mDefaultFocusManager.setRecommendationRowFocus(false);
    }

    public void setLastTunedStation(Station station) {
        mDefaultFocusManager.setLastTunedStation(station);
    }

    public void clearLastTunedStation() {
        mDefaultFocusManager.setLastTunedStation(null);
    }

    /**
     * Only rows that pass isFocusedOrShouldFocus re-enter their focused state. While the pills or
     * the tile row hold focus, no row does.
     */
    public void resetFocusedPosition() {
        // All focused position within the timeline row should simultaneously reset to focused time slot
        final int childCount = mGuideView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            GuideRowView row = (GuideRowView) mGuideView.getChildAt(i);
            if (isFocusedOrShouldFocus(row.getUri())) {
                row.enterFocusedState();
            }
        }
    }

    /**
     * Only the row matching the focused uri is moved out of its focused look. mFocusedRowItemUri
     * itself is kept.
     */
    private void removeFocusFromChannelRows() {
        final int childCount = mGuideView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            GuideRowView row = (GuideRowView) mGuideView.getChildAt(i);
            if (Objects.equals(row.getUri(), mFocusedRowItemUri)) {
                row.enterUnfocusedState();
            }
        }
    }

    /**
     * Focus moves to the current time before the window moves, so the row focus reset inside
     * setWindowTimeRange uses the new slot.
     */
    public void resetWindowRange(long windowStartTime) {
        setFocusedTimeSlot(mTimeProvider.getCurrentSystemTimeMillis());
        setWindowTimeRange(windowStartTime, true);
    }

    /**
     * toDays truncates, so 1 day 23 hours counts as 1. Seven days or more reports the week metric
     * if it has not been sent. Otherwise one day or more reports the day metric if it has not been
     * sent.
     */
    public void setFocusedTimeSlot(long focusedTimeSlot) {
        mFocusedTimeSlot = focusedTimeSlot;
        Log.v(TAG, "focused time slot: " + focusedTimeSlot);

        long focusedDayDistance = TimeUnit.MILLISECONDS.toDays(focusedTimeSlot - mScrollableStartTime);
        if (focusedDayDistance >= 7 && mShouldReportOneWeek) {
            UiMetrics.getChannelGuideEvent(TimelineState.TIMELINE_FORWARD_ONE_WEEK.name()).report();
            mShouldReportOneWeek = false;
        } else if (focusedDayDistance >= 1 && mShouldReportOneDay) {
            UiMetrics.getChannelGuideEvent(TimelineState.TIMELINE_FORWARD_ONE_DAY.name()).report();
            mShouldReportOneDay = false;
        }
    }

    /**
     * A fallback happens only from a non-ALL pill, and never while one is already running.
     */
    private Boolean shouldFallBackToAll() {
        return mGuidePillsViewModel.getValue().getSelectedPill() != GuideFilter.ALL && !mIsFilterFallbackInProgress;
    }

    /**
     * Rebuilds the row entries and then handles the result. An empty list hides the guide and
     * either falls back to ALL or leaves the screen. A non-empty list shows any pending hint
     * notifications and displays the guide.
     */
    private void refreshDisplay() {
        mGuideRowsManager.updateGuideRowEntriesList();

        if (getRowCount() == 0) {
            mGuideActivityComponentVisibilityManager.setGuideInnerContainerVisibility(View.INVISIBLE);

            // After switching to ALL, the provider list observer finishes the fallback once the
            // new rows arrive.
            if (shouldFallBackToAll()) {
                Log.d(TAG, "Channel filter empty or not available. Falling back to ALL over CSC");
                mIsFilterFallbackInProgress = true;
                mGuidePillsViewModel.getValue().fallbackToAllFilter();
                showTileRowIfApplicable();
                selectTopmostStation();
                return;
            }

            // While a fallback is running, the empty result is left for the provider list observer
            // to handle.
            if (!mIsFilterFallbackInProgress) {
                fallbackWithEmptyGuide();
            }
        } else {
            // Each hint is shown only while the screen is not paused. Its flag defaults to true
            // and is set false after showing, so each hint appears once per preferences file.
            if (getShouldShowFavoriteNotification() && !mLifeCycleTracker.isPaused()) {
                showFavNotification(mGuideView.getContext());
                setShouldShowFavoriteNotification(false);
            }

            // While paused, clear the last focused time slot so displayGuide does not restore it
            if (mLifeCycleTracker.isPaused()) {
                mLastFocusedTimeSlot = -1L;
            }

            if (getShouldShowFastForwardAndRewindNotification() && !mLifeCycleTracker.isPaused()) {
                showFastForwardAndRewindNotification(mGuideView.getContext());
                setShouldShowFastForwardAndRewindNotification(false);
            }

            if (getShouldShowUnregisteredNotification() && !mAccountManager.isDeviceRegistered()
                && !mLifeCycleTracker.isPaused()) {
                showUnregisteredNotification(mGuideView.getContext());
                setShouldShowUnregisteredNotification(false);
            }

            displayGuide();
        }
    }

    /**
     * Leaves the guide only while it is in the foreground. The leave listener must be set on this
     * path, since it is called without a null check.
     */
    private void fallbackWithEmptyGuide() {
        // Only leave the guide when the activity is not paused.
        if (mLifeCycleTracker.isPaused()) {
            Log.i(TAG, "No channels found and activity is background.");
        } else {
            Log.i(TAG, "No channels found.");
            if (mDeviceInfoDataSource.getSmartTvFeature().isAvailable()) {
                // If guide was launched with no channels available, direct user to live settings page.
                Log.i(TAG, "Channel Guide launched with no channel, redirect to live settings.");
                mActivityStarterWrapper.launchLiveSettings(mContext);
            } else {
                // Otherwise direct user to the live tab.
                Log.i(TAG, "Launching live tab.");
                mActivityStarterWrapper.launchLiveTab(mContext);
            }
            mOnLeaveEventListener.onUserLeaveEvent(true);
        }
    }

    /**
     * Does nothing without rows. Otherwise it makes the guide visible. After a new intent it
     * resets the window to now. After a pause it restores the last window and slot, but only when
     * the saved slot is still in the future.
     */
    void displayGuide() {
        if (getRowCount() == 0) {
            Log.i(TAG, "There are no channels to display. Ignore new display request.");
            return;
        }

        // try-with-resources closes the traced checkpoint when the block ends. An IOException from
        // that close is only logged.
        try(Closeable checkpoint = Testemetry.get()
                .emitTracedCheckpoint(new CheckpointData<>(GuideManagerCheckpoint.KPI_GuideManager_displayGuide))) {
            Log.d(TAG, "displayGuide() with " + getRowCount() + " items");
            mGuideActivityComponentVisibilityManager.setGuideInnerContainerVisibility(View.VISIBLE);

            if (mLifeCycleTracker.isAfterNewIntent()) {
                scrollToReset();
            } else if (mLifeCycleTracker.isPaused()){
                // The EPG was previously on-screen: restore the last focused time slot
                // if it is still in the future.
                if (mLastFocusedTimeSlot == -1) {
                    // A value of -1 means refreshDisplay ran while paused. The current slot is
                    // stored instead of jumping.
                    mLastFocusedTimeSlot = mFocusedTimeSlot;
                } else if (mLastFocusedTimeSlot > mTimeProvider.getCurrentSystemTimeMillis()) {
                    // Example: with the clock at 10:10 and a saved window start of 14:00, the
                    // window returns to the snapped 14:00 and focus to the saved slot. A saved
                    // start earlier than now uses the snapped current time.
                    jumpTo(floorToHalfHour(
                            Math.max(mTimeProvider.getCurrentSystemTimeMillis(), mLastWindowStartTime)));
                    setFocusedTimeSlot(mLastFocusedTimeSlot);
                    mGuideAdapter.notifyItemChanged(mGuideView.getSelectedPosition());
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    /**
     * station group combo uri get station
     *
     * @param uri station group combo uri
     * @return station
     */
    public BaseModel getBaseModel(String uri) {
        // extract station uri
        String stationUri = GuideUtils.extractStationUriFromUri(uri);
        // Combined station-group uris are reduced to the station uri first. A lookup that finds
        // nothing logs both known lists and returns null.
        BaseModel model = mStationListManager.getRowItem(stationUri);
        if (model == null) {
            Log.w(TAG, String.format(
                "No station found for stationGroupCombo uri: %s. "
                    + "All stations in StationListManager: %s; GuideRows in GuideRowsManager: %s",
                uri,
                mStationListManager.getEpgRowUris(),
                mGuideRowsManager.getGuideRowEntries()));
        }
        return model;
    }

    public int getRowCount() {
        return mGuideRowsManager.getItemCount();
    }

    public String getUri(int index) {
        return mGuideRowsManager.getUri(index);
    }

    /**
     * Moves focus by step rows and wraps at the ends. With 10 rows and focus on row 8, a step of 3
     * gives 11 and goes to the top row (index 0). From row 1, a step of -3 gives -2 and lands on
     * row 8. When there are fewer rows than |step|, focus goes to the top.
     */
    public void navigateGuideView(int step) {
        Log.v(TAG, "Navigating guide view to " + step);
        if (getRowCount() < Math.abs(step)) {
            selectTopmostStation();
            return;
        }

        int focusedIndex = getGuideRowIndex(mFocusedRowItemUri != null
                ? mFocusedRowItemUri
                : mGuideRowsManager.getDefaultFocusedUri());
        int targetDistance = focusedIndex + step;
        if (targetDistance >= getRowCount()) {
            // Focus on topmost row
            selectTopmostStation();
        } else if (targetDistance < 0) {
            // Focus on bottommost row
            mGuideView.setSelectedPosition(getRowCount() + targetDistance);
            notifyRowFocused(getUri(getRowCount() + targetDistance));
        } else {
            mGuideView.setSelectedPosition(targetDistance);
            notifyRowFocused(getUri(targetDistance));
        }
    }

    public int getGuideRowIndex(String uri) {
        return mGuideRowsManager.indexOf(uri);
    }

    /**
     * Changes only the selection. Focus and the row header are left as they are.
     */
    public void selectTopmostStation() {
        mGuideView.setSelectedPosition(0);
    }

    public void scrollToTopmostStation() {
        selectTopmostStation();
        requestGuideFocus();
    }

    /**
     * The filter is set to ALL before focus moves to the pills.
     */
    public void goToAllPill() {
        setFocusToAllFilter();
        navigateToPills();
    }

    /**
     * Taking pills focus also moves the focused station row out of its focused look.
     */
    public void setPillsFocus(Boolean isFocused) {
        Log.v(TAG, "Setting pills focus state to: " + isFocused);
        mGuidePillsViewModel.getValue().updatePillsViewFocus(isFocused);
        if (isFocused) {
            removeFocusFromChannelRows();
        }
    }

    /**
     * Sets and saves ALL as the selected pill, requests focus on it, selects the top station and
     * shows the tile row if it applies.
     */
    public void setFocusToAllFilter() {
        mGuidePillsViewModel.getValue().setAndSaveSelectedPill(GuideFilter.ALL);
        mGuidePillsViewModel.getValue().requestFocusToAllFilter();
        selectTopmostStation();
        showTileRowIfApplicable();
    }

    /**
     * Tries the state-based focus rules first. The fallback applies only when none of them sets
     * focus.
     */
    private void bootstrapInitialEpgFocusState() {
        String logPrefix = "prepareEpgFocusState :: ";
        if (!applyInitialFocusBasedOnEpgStateVariables(logPrefix)) {
            applyFallbackEpgFocusState(logPrefix);
        }
    }

    /**
     * Rules are checked in priority order. A pending reset with the tile row goes to the pills. A
     * focused tile row with no pending context option goes back to the tile row. An intent channel
     * goes to that channel. A pending context option is consumed. A current tuning channel goes to
     * the tile row or the default station. Each rule that fires emits its focus event.
     */
    private boolean applyInitialFocusBasedOnEpgStateVariables(String logPrefix) {
        if (mShouldResetStationListInOnResume && isRecommendationRowEnabled()) {
            Log.i(TAG, "applyInitialFocusBasedOnEpgStateVariables(), forcing focus to ALL filter");
            navigateToPills();
            showTileRowIfApplicable();
            emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_PILLS);
            return true;
        }

        if (mDefaultFocusManager.isRecommendationRowInFocus()
            && mLastAppliedContextMenuOption == null) {
            Log.i(TAG, "applyInitialFocusBasedOnEpgStateVariables(), tile row in focus, sending back focus");
            navigateToTileRow();
            emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_TILE_ROW);
            return true;
        }

        if (mDefaultFocusManager.hasValidIntentFocusChannelId()) {
            Log.i(TAG, logPrefix + "Valid focused channel ID in intent: "
                + "setting focus to channel in station list.");
            setFocusToChannelIdFromIntent();
            emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_STATION_LIST_CHANNEL_FROM_INTENT);
            return true;
        }

        if (mLastAppliedContextMenuOption != null) {
            // Consume the last applied context menu option.
            GuideContextMenuOption lastContextMenuOption = mLastAppliedContextMenuOption;
            mLastAppliedContextMenuOption = null;
            // Only More Info is handled here. Any other option is still consumed, but falls
            // through to return false, so the fallback focus applies and the tuning rule is
            // skipped.
            switch (lastContextMenuOption) {
                case MORE_INFO_OPTION_ID:
                    logPrefix +=  "User returning to EPG after seeing More Info screen: ";
                    if (mDefaultFocusManager.isRecommendationRowInFocus()) {
                        Log.i(TAG, logPrefix + "setting focus to tile row.");
                        navigateToTileRow();
                        emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_TILE_ROW);
                    } else {
                        Log.i(TAG, logPrefix + "setting focus to last focused station in station list.");
                        setFocusToLastFocusedStation();
                        emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_LAST_FOCUSED_STATION_IN_STATION_LIST);
                    }
                    return true;
            }
        } else if (mDefaultFocusManager.hasValidCurrentTuningChannelId()) {
            logPrefix += "Has currently tuned channel ID: ";
            if (mDefaultFocusManager.isRecommendationRowInFocus()) {
                Log.i(TAG, logPrefix + "setting focus to tile row.");
                navigateToTileRow();
                emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_TILE_ROW);
            } else {
                Log.i(TAG, logPrefix + "setting default focus in station list.");
                setDefaultFocus();
                emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_STATION_LIST);
            }
            return true;
        }
        return false;
    }

    /**
     * With the tile row enabled, focus goes to the pills. Otherwise the list takes focus only if
     * it does not already have it.
     */
    private void applyFallbackEpgFocusState(String logPrefix) {
        if (mIsRecommendationRowEnabled) {
            Log.i(TAG, logPrefix + "Tile row feature is enabled and no channel in intent nor tuned: "
                + "setting focus to pills.");
            navigateToPills();
            showTileRowIfApplicable();
            emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_PILLS);
        } else if (!mGuideView.hasFocus()) {
            Log.i(TAG, logPrefix + "Tile row feature is NOT enabled and guide does not have focus: "
                + "setting focus to guide.");
            requestGuideFocus();
            emitInitialFocusEvent(InitialEpgFocusState.FOCUS_TO_STATION_LIST);
        } else {
            Log.i(TAG, logPrefix + "No focus change done.");
        }
    }

    private void emitInitialFocusEvent(InitialEpgFocusState newEvent) {
        Log.i(TAG, "Emitting initial focus event: " + newEvent);
        for (InitialFocusEventListener listener : mInitialFocusEventListeners) {
            listener.onInitialEpgFocus(newEvent);
        }
    }

    /**
     * Listeners are added without a duplicate check and are not removed anywhere in this class.
     */
    public void registerInitialFocusEventListener(InitialFocusEventListener listener) {
        mInitialFocusEventListeners.add(listener);
    }

    /**
     * Clears the last focused station and the tile-row flag, so a later bootstrap does not send
     * focus back there.
     */
    void navigateToPills() {
        Log.i(TAG, "Navigating to pills.");
        setPillsFocus(true);
        mDefaultFocusManager.setLastFocusedStation(null);
        mDefaultFocusManager.setRecommendationRowFocus(false);
        if (mGuidePillsViewModel.getValue().getSelectedPill() == GuideFilter.ALL) {
            mGuidePillsViewModel.getValue().requestFocusToAllFilter();
        }
    }

    /**
     * Shows the row, takes focus off the list and its focused row, and then enters the row. If
     * entering fails, focus falls back to the pills.
     */
    private void navigateToTileRow() {
        Log.i(TAG, "Navigating to tile row.");
        showTileRowIfApplicable();
        mGuideView.clearFocus();
        removeFocusFromChannelRows();
        mDefaultFocusManager.setLastFocusedStation(null);
        enterTileRow(this::navigateToPills);
    }

    /**
     * The target is clamped so the window ends at the span end. For example, with a 24-hour step,
     * a 3-hour viewport and the span ending at 11:00 on day 2, a window at 10:00 on day 1 moves to
     * 08:00 on day 2. A window already at the end is ignored. Focus moves to the new start.
     */
    public void jumpAhead() {
        if (mIsJumpDelayed) {
            return;
        }
        if (mScrollableEndTime == mWindowEndTime) {
            return;
        } else {
            // shift time target
            long target = Math.min(
                mWindowStartTime + mSkipAmountMillis, mScrollableEndTime - mViewPortWidthInMillis);
            jumpTo(target);
            setFocusedTimeSlot(target);
            // A press within the next 100 ms is ignored.
            mIsJumpDelayed = true;
            mJumpDelayHandler.removeCallbacks(mDelayRunnable);
            mJumpDelayHandler.postDelayed(mDelayRunnable, 100);
        }
    }

    /**
     * The target is clamped to the span start. For example, a window at 20:00 stepping back 24
     * hours, with the span starting at 09:30 the same day, lands at 09:30. A window already at the
     * start is ignored.
     */
    public void jumpBackward() {
        if (mIsJumpDelayed) {
            return;
        }
        if (mScrollableStartTime == mWindowStartTime) {
            return;
        } else {
            // shift time target
            long target = Math.max(
                mWindowStartTime - mSkipAmountMillis, mScrollableStartTime);

            jumpTo(target);
            setFocusedTimeSlot(target);
            mIsJumpDelayed = true;
            mJumpDelayHandler.removeCallbacks(mDelayRunnable);
            mJumpDelayHandler.postDelayed(mDelayRunnable, 100);
        }
    }

    /**
     * Builds a high-priority system notification with the favorites title, icon and text, and
     * posts it under id 3.
     */
    private void showFavNotification(Context context) {
        Resources resources = context.getResources();

        Notification.Builder mBuilder = new Notification.Builder(context);
        final String guide_notification_id = "guide_favorite_notification_id";
        setupNotificationChannel(mBuilder, guide_notification_id);
        mBuilder.setContentTitle(resources.getString(R.string.favorite_notification_title));
        mBuilder.setSmallIcon(R.drawable.ic_toast_favorite);
        mBuilder.setContentText(resources.getString(R.string.favorite_notification_text));
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setCategory(Notification.CATEGORY_SYSTEM);

        Notification notification = mBuilder.build();

        // Cancelling first and then notifying with the same id replaces any copy still on screen.
        mNotificationManager.cancel(3);
        mNotificationManager.notify(3, notification);
    }

    /**
     * Channels exist only from API 26 (O). The channel id also serves as its name. Creating a
     * channel whose id already exists is accepted by NotificationManager.
     */
    private void setupNotificationChannel(Notification.Builder mBuilder, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);

            NotificationChannel notificationChannel =
                    new NotificationChannel(
                        channelId,
                        channelId,
                        NotificationManager.IMPORTANCE_DEFAULT);

            mNotificationManager.createNotificationChannel(notificationChannel);

        }
    }

    /**
     * Defaults to true, so the hint shows until it has been shown once.
     */
    private boolean getShouldShowFavoriteNotification() {
        synchronized (mGuideManagerSharedPreferences) {
            return mGuideManagerSharedPreferences.getBoolean(SharedPrefKeys.FAVORITE_NOTIFICATION.getKey(), true);
        }
    }

    private void setShouldShowFavoriteNotification(boolean value) {
        synchronized (mGuideManagerSharedPreferences) {
            mGuideManagerSharedPreferences.edit()
                    .putBoolean(SharedPrefKeys.FAVORITE_NOTIFICATION.getKey(), value).apply();
        }
    }

    /**
     * Posted under id 5, which onStop does not cancel.
     */
    private void showFastForwardAndRewindNotification(Context context) {
        Resources resources = context.getResources();

        Notification.Builder mBuilder = new Notification.Builder(context);
        final String guide_notification_id = "guide_ff_rewind_notification_id";
        setupNotificationChannel(mBuilder, guide_notification_id);
        mBuilder.setContentTitle(resources.getString(R.string.default_hint_title));
        mBuilder.setSmallIcon(R.drawable.ic_toast_information);
        mBuilder.setContentText(resources.getString(R.string.fast_forward_and_rewind_notification_text));
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setCategory(Notification.CATEGORY_SYSTEM);

        Notification notification = mBuilder.build();

        mNotificationManager.cancel(5);
        mNotificationManager.notify(5, notification);
    }

    /**
     * Posted under id 4. refreshDisplay shows it only when the device is not registered.
     */
    private void showUnregisteredNotification(Context context) {
        Resources resources = context.getResources();

        Notification.Builder mBuilder = new Notification.Builder(context);
        final String guide_notification_id = "guide_unregistered_notification_id";
        setupNotificationChannel(mBuilder, guide_notification_id);
        mBuilder.setContentTitle(resources.getString(R.string.unregistered_notification_title));
        mBuilder.setSmallIcon(R.drawable.ic_info);
        mBuilder.setContentText(resources.getString(R.string.unregistered_notification_text));
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setCategory(Notification.CATEGORY_SYSTEM);

        Notification notification = mBuilder.build();

        mNotificationManager.cancel(4);
        mNotificationManager.notify(4, notification);
    }

    /**
     * Delegates to GuideUtils.floorTime with HALF_HOUR_IN_MS as the step. It is used for both the
     * scrollable start and window resets.
     */
    private static long floorToHalfHour(long timeStamp) {
        return GuideUtils.floorTime(timeStamp, GuideUtils.HALF_HOUR_IN_MS);
    }

    boolean getShouldShowUnregisteredNotification() {
        synchronized (mGuideManagerSharedPreferences) {
            return mGuideManagerSharedPreferences.getBoolean(
                    SharedPrefKeys.UNREGISTERED_NOTIFICATION.getKey(), true);
        }
    }

    void setShouldShowUnregisteredNotification(boolean value) {
        synchronized (mGuideManagerSharedPreferences) {
            mGuideManagerSharedPreferences.edit()
                    .putBoolean(SharedPrefKeys.UNREGISTERED_NOTIFICATION.getKey(), value).apply();
        }
    }

    boolean getShouldShowFastForwardAndRewindNotification() {
        synchronized (mGuideManagerSharedPreferences) {
            return mGuideManagerSharedPreferences.getBoolean(
                    SharedPrefKeys.FAST_FORWARD_AND_REWIND_NOTIFICATION.getKey(), true);
        }
    }

    void setShouldShowFastForwardAndRewindNotification(boolean value) {
        synchronized (mGuideManagerSharedPreferences) {
            mGuideManagerSharedPreferences.edit()
                    .putBoolean(SharedPrefKeys.FAST_FORWARD_AND_REWIND_NOTIFICATION.getKey(), value).apply();
        }
    }

    /**
     * Called by GuideRefreshTask every refresh interval, in registration order.
     */
    public void refreshGuideListeners() {
        for (GuideRefreshListener refreshListener : mGuideRefreshListeners) {
            refreshListener.onGuideRefresh();
        }
    }

    /**
     * Bootstraps the initial EPG focus state once, either when a filter fallback is in progress
     * or on initial loading.
     **/
    private void setInitialEpgStateIfFallbackInProgressOrIfInitialLoading() {
        // A pending fallback takes priority over the first load. Each branch clears its own flag,
        // so the bootstrap runs once per fallback or load.
        if (mIsFilterFallbackInProgress) {
            bootstrapInitialEpgFocusState();
            mIsFilterFallbackInProgress = false;
        } else if (mIsInitialLoading) {
            bootstrapInitialEpgFocusState();
            mIsInitialLoading = false;
        }
    }

    private boolean isCurrentlyOnAllFilter() {
        return mGuidePillsViewModel.getValue().getSelectedPill() == GuideFilter.ALL;
    }

    /**
     * Hides the whole timeline container while the add-channel message is shown.
     * hideAddChannelPillPage reverses this.
     */
    public void showAddChannelPillPage() {
        mTimelineContainer.setVisibility(View.GONE);
        mAddChannelMessageView.setVisibility(View.VISIBLE);
    }

    public void hideAddChannelPillPage() {
        mAddChannelMessageView.setVisibility(View.GONE);
        mTimelineContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Decides whether onPause resets the guide to ALL. Returning from the add-channel page depends
     * only on the station-number route. A context menu launch, the favorites or More Info option,
     * or a full-screen launch all keep the filter. Otherwise the guide is forced to ALL unless a
     * station-number route is running.
     */
    public boolean shouldForceToAllFilter() {
        boolean isStationRouteInProgress = isStationRouteViaNumberInputInProgress();
        Log.i(
            TAG,
            "shouldForceToAllFilter(), launched menu: " + mLaunchedContextMenu
                + ", last applied option: "
                + mLastAppliedContextMenuOption
                + ", launched fullscreen player: " + mLaunchedFullScreenLivePlayer
                + ", station route in progress: " + isStationRouteInProgress
                + ", last selected guide pill: " + mLastSelectedGuidePill);

        // Returning from the add channel pill page only depends on the station route.
        if (mLastSelectedGuidePill == GuideOptionsPill.ADD_CHANNEL) {
            return !isStationRouteInProgress;
        }

        // Do not force the ALL filter after the context menu was launched.
        if (mLaunchedContextMenu) {
            return false;
        }

        // Do not force the ALL filter after the favorites or More Info context menu options.
        if (mLastAppliedContextMenuOption == GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID
            || mLastAppliedContextMenuOption == GuideContextMenuOption.MORE_INFO_OPTION_ID) {
            return false;
        }

        // Do not force the ALL filter after the full screen player was launched.
        if (mLaunchedFullScreenLivePlayer) {
            return false;
        }

        return !isStationRouteInProgress;
    }

    /**
     * Without a router, no route is considered in progress.
     */
    private boolean isStationRouteViaNumberInputInProgress() {
        if (mStationNumberRouter == null) {
            return false;
        }

        return mStationNumberRouter.getIsResetStationRouteInProgress();
    }

    private void resetStationNumberRouteViaNumberInputInProgress() {
        if (mStationNumberRouter == null) {
            Log.d(TAG, "Cannot reset station route via the number input, it has not been set.");
            return;
        }

        mStationNumberRouter.resetIsStationRouteInProgress();
    }

    /**
     * Resets the window to the current half hour and selects the first row of the current pill.
     */
    private void resetStationListForCurrentPill() {
        scrollToReset();
        selectTopmostStation();
    }

    /**
     * Set channel pills to All filter and force focus on the channel pills.
     */
    private void resetGuideToDefaultState() {
        // Focus and the ALL filter are set on the pills view model before navigateToPills, which
        // then also clears the last focused station and the tile-row flag.
        resetStationListForCurrentPill();

        mGuidePillsViewModel.getValue().updatePillsViewFocus(true);
        mGuidePillsViewModel.getValue().fallbackToAllFilter();
        mGuidePillsViewModel.getValue().requestFocusToAllFilter();
        navigateToPills();
    }

    /**
     * Sets mIsNewIntentFromPlayer field to true.
     * This field will be reset back to false in onNewIntent().
     */
    public void setIsNewIntentFromPlayerToTrue() {
        mIsNewIntentFromPlayer = true;
    }

    public interface WindowPositionChangeListener{
        void onWindowPositionChange();
    }

    public interface OnRowChangeListener{
        /**
         * @param rowHeaderText The caption of the selected row
         */
        void onRowChange(String rowHeaderText);
    }

    public interface OnLeaveEventListener {
        /**
         * @param fallback Whether the leave event is caused by a fallback with an empty guide.
         */
        void onUserLeaveEvent(boolean fallback);
    }

    public interface InitialFocusEventListener {
        void onInitialEpgFocus(InitialEpgFocusState initialEpgFocusState);
    }

    public enum InitialEpgFocusState {
        FOCUS_TO_STATION_LIST_CHANNEL_FROM_INTENT,
        FOCUS_TO_LAST_FOCUSED_STATION_IN_STATION_LIST,
        FOCUS_TO_PILLS,
        FOCUS_TO_TILE_ROW,
        FOCUS_TO_STATION_LIST
    }

    /**
     * Reposts itself after each run, so refreshes continue every interval until onStop removes the
     * callback.
     */
    private class GuideRefreshTask implements Runnable {

        @Override
        public void run() {
            refreshGuideListeners();
            mGuideRefreshHandler.postDelayed(mGuideRefreshTask, GUIDE_REFRESH_INTERVAL);
        }
    }

    /**
     * Four flags that follow the activity lifecycle. Already-open runs from onResume to onStop,
     * paused from onPause to onResume, after-new-intent from onNewIntent to onStop, and
     * onStart-ran from onStart to onStop.
     */
    static class LifeCycleTracker {
        private boolean mIsAlreadyOpen;
        private boolean mAfterNewIntent;
        private boolean mOnStartFocusAlreadyRan;

        private boolean mIsPaused;

        void onNewIntent() {
            mAfterNewIntent = true;
        }

        void onStart() {
            mOnStartFocusAlreadyRan = true;
        }

        void onResume() {
            mIsAlreadyOpen = true;
            mIsPaused = false;
        }

        void onPause() {
            mIsPaused = true;
        }

        void onStop() {
            mIsAlreadyOpen = false;
            mAfterNewIntent = false;
            mOnStartFocusAlreadyRan = false;
        }

        public boolean isAfterNewIntent() {
            return mAfterNewIntent;
        }

        public boolean isPaused() {
            return mIsPaused;
        }

        public boolean isAlreadyOpen() {
            return mIsAlreadyOpen;
        }

        public boolean isOnStartFocusAlreadyRan() {
            return mOnStartFocusAlreadyRan;
        }
    }
}
