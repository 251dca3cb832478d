/*
 * Hosts the channel guide screen, building its views and collaborators in onCreate from injected
 * dependencies and the application's shared TunedPlaybackState. The station list managers,
 * mini-details, pills header, recommendation row and station list container are all passed to
 * GuideManager, which the lifecycle callbacks forward to. The launch intent, or a later one in
 * onNewIntent, is parsed into a TuneData holding the ingress source and the channel or group to
 * focus first. When the focused row changes, a station may be tuned into the background TvView;
 * the tuned URI is cached in onPause and re-tuned in onResume. Time zone and 12/24-hour changes
 * reach the guide clock and GuideManager through receivers that hold the activity only weakly.
 */
package com.amazon.tv.livetv.guide

import amazon.media.tv.RemoteTvView
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.drawable.AnimationDrawable
import android.media.tv.TvContract
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.accessibility.CaptioningManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor
import com.amazon.livetv.contentservice.provider.ThemeUtil
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageFragment
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.PlaybackManager
import com.amazon.tv.livetv.PlaybackManagerFactory
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.TunedPlaybackState
import com.amazon.tv.livetv.TvPlayerApplication
import com.amazon.tv.livetv.VewdProgramUpdateReceiver
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.core.composeview.TitleAndBodyComposeView
import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.dependencies.ViewModelFactory
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.data.datasource.StationCache
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository
import com.amazon.tv.livetv.guide.hint.GuideHintContainer
import com.amazon.tv.livetv.guide.minidetails.LiveMiniDetailsMetadataContainer
import com.amazon.tv.livetv.guide.minidetails.MiniDetailsContainer
import com.amazon.tv.livetv.guide.minidetails.MiniDetailsManager
import com.amazon.tv.livetv.guide.minidetails.v1.LiveMiniDetailsMetadataContainerV1
import com.amazon.tv.livetv.guide.minidetails.v2.LiveMiniDetailsMetadataContainerV2
import com.amazon.tv.livetv.guide.pills.GuidePillsContainer
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository
import com.amazon.tv.livetv.guide.pills.data.repository.LastSelectedGuidePillRepository
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillContentDescriptionUseCase
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillDisplayNameUseCase
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowAdapter
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowLayoutContainer
import com.amazon.tv.livetv.guide.stationlist.StationListContainer
import com.amazon.tv.livetv.guide.stationlist.v1.ContextMenuFilteredStationListManager
import com.amazon.tv.livetv.guide.stationlist.v1.PillFilteredStationListManager
import com.amazon.tv.livetv.guide.stationlist.v1.StationListContainerV1
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager
import com.amazon.tv.livetv.guide.stationlist.v1.data.repository.GuideRepository
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineViewRow
import com.amazon.tv.livetv.guide.stationlist.v2.StationListContainerV2
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.interfaces.IDialogResultListener
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.model.Destination
import com.amazon.tv.livetv.metrics.model.Screen
import com.amazon.tv.livetv.metrics.model.ScreenSessionDuration
import com.amazon.tv.livetv.metrics.model.UserIngressEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.metrics.util.Stopwatch
import com.amazon.tv.livetv.player.LiveTuner
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.SourceName
import com.amazon.tv.livetv.utils.UiMetrics
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logPerformance
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository
import java.lang.ref.WeakReference
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements IDialogResultListener so a dialog can hand a chosen channel back through
 * onDialogResult.
 */
class GuideActivity : FragmentActivity(), IDialogResultListener {
    /**
     * Keyed by stationId; showProgramDetails and favoriteStation both look stations up here rather
     * than using the StationInfo passed in.
     */
    @Inject
    internal lateinit var stationCache: StationCache

    private lateinit var guidePillsContainer: GuidePillsContainer
    internal lateinit var guideManager: GuideManager
    private lateinit var mCurrentFocusedRowHeader: ViewSwitcher
    private lateinit var mFocusManager: GuideDefaultFocusManager
    private lateinit var mBackButton: Button

    private lateinit var liveMiniDetailsMetadataContainer: LiveMiniDetailsMetadataContainer

    private lateinit var mStationListManager: StationListManager
    private var mCaptioningManager: CaptioningManager? = null

    private var mTunedPlaybackState: TunedPlaybackState? = null
    private lateinit var mTvView: RemoteTvView
    private lateinit var mGuideHeader: ViewStub
    private lateinit var mCenterHintView: TextView
    private lateinit var mProgressViewLayout: LinearLayout
    private lateinit var mLoadingDotsView: ImageView
    private lateinit var mRightHintView: TextView
    private lateinit var mCenterHintBackgroundScrim: View
    private lateinit var mGuideClock: TextClock
    /**
     * Registered in onStart and unregistered in onStop, both only on EU or GB smart TVs, so it is
     * live only while the activity is started.
     */
    private var mVewdProgramUpdateReceiver: BroadcastReceiver = VewdProgramUpdateReceiver()
    /**
     * True once tuneBackgroundStation has started a tune. While it is set, onRowChange does not
     * tune again, and onPause caches and resets the tune. onStop clears it.
     */
    private var mBackgroundTune = false
    /**
     * Empty means nothing cached. onPause fills it from the tuned state, onResume re-tunes from it
     * when it is non-empty, and onStop clears it, so a re-tune only follows a pause that was not
     * followed by a stop.
     */
    private var mBackgroundTunedGcsTifUri = ""
    private lateinit var mContext: Context
    @Inject
    lateinit var epgSessionTimer: Stopwatch
    /**
     * Set in onStop so the next onStart checks whether the simplified-theme setting changed while
     * the screen was hidden.
     */
    private var mShouldCheckThemeUpdate = false
    /**
     * Starts at -1, which no style resource id matches, so the first checkAndUpdateTheme call
     * always applies a theme and returns true.
     */
    private var mThemeId = -1
    /**
     * These listeners and receivers hold the activity through a WeakReference, so registering them
     * does not keep a destroyed activity reachable. Once it has been collected, their callbacks do
     * nothing.
     */
    private val mTimeZoneChangeReceiver: BroadcastReceiver = TimeZoneChangeReceiver(WeakReference(this))
    private val mOnLeaveEventListener: GuideManager.OnLeaveEventListener = GuideOnLeaveEventListener(WeakReference(this))
    private val mTimeFormatChangeReceiver: ContentObserver =
        TimeFormatChangeReceiver(Handler(), WeakReference(this))

    private var mRowChangeListener: GuideManager.OnRowChangeListener = GuideRowChangeListener(WeakReference(this))

    private lateinit var mMiniDetailContainer: FrameLayout

    /**
     * Result of getTuneData: the ingress source, the TIF channel id to focus first and the focus
     * group URI. The id and group are null when the intent does not supply them.
     */
    class TuneData(
        val source: String?,
        val preferredChannelId: Long?,
        val preferredFocusGroup: String?
    )

    @Inject
    lateinit var metricRepository: MetricRepository

    lateinit var mClient: LiveTvContentServiceClient

    @Inject
    lateinit var mAccountManager: AccountManager

    @Inject
    lateinit var mPlaybackDeviceInfoRepository: PlaybackDeviceInfoRepository

    @Inject
    lateinit var providerRegistry: dagger.Lazy<IProviderRegistry>

    @Inject
    lateinit var guideViewModelFactory: GuideViewModelImpl.Factory
    @Inject
    lateinit var guidePillsContainerFactory: GuidePillsContainer.Factory

    @Inject
    lateinit var miniDetailsMetadataContainerV2Factory: LiveMiniDetailsMetadataContainerV2.Factory

    @Inject
    lateinit var mThemeUtil: ThemeUtil

    private var mServiceClientConnection: LiveTvContentServiceClient.ServiceClientConnection? = null

    private lateinit var recommendationRowLayoutContainer: RecommendationRowLayoutContainer

    @Inject
    lateinit var recommendationRowLayoutContainerFactory: RecommendationRowLayoutContainer.Factory

    @Inject
    lateinit var recommendationRowAdapter: RecommendationRowAdapter

    @Inject
    internal lateinit var guideActivityLatencyTracker: GuideActivityLatencyTracker

    @Inject
    lateinit var viewModelFactory: ViewModelFactory.Factory

    private lateinit var viewModel: GuideViewModelImpl

    @Inject
    lateinit var stationListContainerV2Factory: StationListContainerV2.Factory

    private lateinit var stationListContainer: StationListContainer

    @Inject
    lateinit var getGuidePillDisplayNameUseCase: GetGuidePillDisplayNameUseCase

    @Inject
    lateinit var getGuidePillContentDescriptionUseCase: GetGuidePillContentDescriptionUseCase

    @Inject
    lateinit var mOperatorNameDataSource: OperatorNameDataSource

    /**
     * Kotlin Lazy, so the pills view model is built on first access and then shared by the header,
     * the recommendation row, GuideManager and the state collectors.
     */
    private lateinit var mGuidePillsViewModel: Lazy<GuidePillsViewModel>

    @Inject
    lateinit var mEpgUxFeatureRepository: EpgUxFeatureRepository

    @Inject
    lateinit var mParentalControlsRepository: ParentalControlsRepository

    @Inject
    lateinit var mSmartTvDeviceInfoRepository: SmartTvDeviceInfoRepository

    @Inject
    lateinit var miniDetailsV2EnablementRepository: EnablementRepository

    @Inject
    lateinit var mSimplifiedCxRepository: SimplifiedCxRepository

    @Inject
    lateinit var mTimedMetricExecutor: TimedMetricExecutor

    @Inject
    lateinit var stationListV2EnablementRepository: EnablementRepository

    @Inject
    lateinit var mLiveTuner: LiveTuner

    @Inject
    lateinit var mCevicheMetrics: CevicheMetrics

    private lateinit var mPlaybackManager: PlaybackManager

    @Inject
    lateinit var mLastSelectedGuidePillRepository: LastSelectedGuidePillRepository

    @Inject
    lateinit var mAddChannelsPillEnablementRepository: AddChannelsPillEnablementRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The traced checkpoint is closed when the use block ends, so it covers the whole of
        // onCreate.
        Testemetry.get().emitTracedCheckpoint(CheckpointData(GuideActivityCheckpoint.KPI_GuideActivity_onCreate)).use {
            // Injection must run first, because checkAndUpdateTheme on the next lines reads the
            // injected mSimplifiedCxRepository and the latency tracker.
            GordonUiComponent.get().inject(this)
            guideActivityLatencyTracker.onCreate()
            // The theme is set before super.onCreate and setContentView so that the inflated
            // layout picks up the chosen style.
            checkAndUpdateTheme()
            super.onCreate(savedInstanceState)
            mClient = GordonUiComponent.get().liveTvContentServiceClient
            // The returned connection is kept only so that onDestroy can disconnect it.
            mServiceClientConnection = mClient.bindLiveTvContentService()
            setContentView(R.layout.guide_activity)
            window.setBackgroundDrawableResource(R.drawable.fullscreen_jarvis_black)
            val playerApp = application as TvPlayerApplication
            // The application context is kept and later used for the clock, animations and icon
            // lookups, so it outlives configuration-specific contexts.
            mContext = playerApp.applicationContext

            val timelineViewRow = findViewById<TimelineViewRow>(R.id.timeline_view_row)
            val outerContainer = findViewById<View>(R.id.guide_outer_container)

            mGuideHeader = findViewById(R.id.guide_header_stub)
            mCenterHintView = findViewById(R.id.tv_view_menu_options_button)
            // Needs the injected device repositories. Whether the hint is empty, the touch variant
            // or a filter variant is chosen in getHintViewText.
            mCenterHintView.text = getHintViewText()
            mProgressViewLayout = findViewById(R.id.progress_view)
            mLoadingDotsView = findViewById(R.id.guide_loading_dots)
            mRightHintView = findViewById(R.id.right_menu_options_hint)
            mCenterHintBackgroundScrim = findViewById(R.id.center_hint_background_scrim)

            mTunedPlaybackState = playerApp.tunedPlaybackState
            val composeView = findViewById<ComposeView>(R.id.add_channels_pill_text_view)
            TitleAndBodyComposeView().CreateTitleAndBody(
                composeView,
                getString(R.string.add_channel_messge_title),
                getString(R.string.add_channel_messge_body)
            )

            mFocusManager = GuideDefaultFocusManager(mTunedPlaybackState)
            // The focus manager follows playback state changes from here on. onDestroy unregisters
            // it from the same shared state.
            mTunedPlaybackState!!.registerPlaybackStateChangeListener(mFocusManager)
            val guideRepository = GuideRepository(mClient, this.applicationContext)

            val contextMenuFilteredStationListManager = ContextMenuFilteredStationListManager(
                mClient, mFocusManager, guideRepository
            )
            // The pill filter manager wraps the context-menu filter manager, and both share one
            // GuideRepository, so pill and context-menu filtering read the same data.
            mStationListManager = PillFilteredStationListManager(
                this.applicationContext,
                lifecycleScope, TimeProvider(), contextMenuFilteredStationListManager,
                mSmartTvDeviceInfoRepository, guideRepository, providerRegistry
            )
            mCaptioningManager = mContext.getSystemService(CAPTIONING_SERVICE) as CaptioningManager

            val miniDetailBackgroundImage = fragmentManager.findFragmentById(R.id.guide_mini_details_image) as BackgroundImageFragment
            val miniDetailsPreviewFrameLayout = findViewById<ViewGroup>(R.id.mini_details_preview_container)
            mMiniDetailContainer = findViewById(R.id.mini_details_container)

            // The factory map supplies GuideViewModelImpl built with this activity's launchPlayer,
            // showProgramDetails, favoriteStation and showContextMenu as callbacks. Reading .value
            // forces creation now, so the mini-details V2 and station list V2 factories below
            // receive a live view model.
            viewModel = viewModels<GuideViewModelImpl> {
                viewModelFactory.create(
                    mutableMapOf<Class<out ViewModel>, () -> ViewModel>(GuideViewModelImpl::class.java to {
                        guideViewModelFactory.create(::launchPlayer, ::showProgramDetails, ::favoriteStation, ::showContextMenu)
                    })
                )
            }.value

            // The view model and each container added as observers below receive this activity's
            // lifecycle events.
            lifecycle.addObserver(viewModel)

            // The enablement repository decides between the V1 metadata container, built on the
            // fragment manager, and the V2 container, drawn into mMiniDetailContainer.
            liveMiniDetailsMetadataContainer = if (!miniDetailsV2EnablementRepository.isEnabled()) {
                LiveMiniDetailsMetadataContainerV1(fragmentManager)
            } else {
                miniDetailsMetadataContainerV2Factory.create(
                    mMiniDetailContainer,
                    lifecycleScope,
                    viewModel
                )
            }
            lifecycle.addObserver(liveMiniDetailsMetadataContainer)

            val miniDetailsContainer = MiniDetailsContainer(
                miniDetailBackgroundImage,
                liveMiniDetailsMetadataContainer,
                miniDetailsPreviewFrameLayout, mCaptioningManager!!,
                mPlaybackDeviceInfoRepository,
                mParentalControlsRepository,
                mLiveTuner,
                mTimedMetricExecutor,
                Handler(Looper.getMainLooper()),
                mSimplifiedCxRepository, componentName.className
            )
            // Nothing here builds the pills view model yet; it is created on its first read
            // through the delegate.
            mGuidePillsViewModel = lazy {
                GuidePillsViewModel(
                    mStationListManager,
                    lifecycleScope,
                    mLastSelectedGuidePillRepository,
                    getGuidePillDisplayNameUseCase,
                    getGuidePillContentDescriptionUseCase,
                    metricRepository,
                    mAddChannelsPillEnablementRepository
                )
            }
            val guideMiniDetailFreeViewGuidanceTextView = findViewById<TextView>(R.id.freeview_guidance)
            val miniDetailsManager = MiniDetailsManager(
                mClient, miniDetailsContainer,
                guideMiniDetailFreeViewGuidanceTextView
            )
            // GuideManager gets nearly every collaborator built above, including both listeners,
            // so it must be created after them and before parseIntent, which calls into it.
            guideManager = GuideManager(
                this@GuideActivity, outerContainer, timelineViewRow, mClient,
                mStationListManager, miniDetailsManager, mTunedPlaybackState!!,
                mOnLeaveEventListener, mRowChangeListener, mFocusManager, lifecycle, lifecycleScope,
                mAccountManager, mPlaybackDeviceInfoRepository,
                mThemeUtil, mEpgUxFeatureRepository,
                mGuidePillsViewModel, composeView, guideRepository
            )
            mGuideHintContainer = GuideHintContainer(
                mCenterHintView, mRightHintView,
                mCenterHintBackgroundScrim, guideManager
            )
            mTvView = findViewById(R.id.guide_tv_view)
            // Used only by tuneBackgroundStation to start background tunes.
            mPlaybackManager = PlaybackManagerFactory.newPlaybackManager(applicationContext, mTunedPlaybackState)

            // Parsing runs after guideManager and mFocusManager exist, because it sets the
            // new-intent flag and the preferred focus targets on them.
            parseIntent(intent)
            // Only broadcasters holding the time zone permission are accepted. The receiver is
            // unregistered in onDestroy, not onStop, so time zone changes are followed for the
            // whole lifetime.
            registerReceiver(
                mTimeZoneChangeReceiver,
                IntentFilter(Intent.ACTION_TIMEZONE_CHANGED),
                Manifest.permission.SET_TIME_ZONE,
                null
            )

            mCurrentFocusedRowHeader = findViewById(R.id.current_focused_row_header_text_switcher)
            // The factory gives the ViewSwitcher its two text views, which
            // changeCurrentFocusedRowHeader later swaps.
            mCurrentFocusedRowHeader.setFactory(
                GuideRowFactory(WeakReference(this))
            )

            // These three calls choose behaviour from isMultimodal: pill state collection and the
            // pills header are set up only on non-multimodal devices, and the multimodal header
            // instead shows a back button.
            setupPillViewmodelStateCollection()
            setupHeaderPerMultimodalStatus(mPlaybackDeviceInfoRepository.isMultimodal())
            setupGuideClock()

            val recommendationRow = findViewById<ComposeView>(R.id.recommendation_row)
            // The trailing lambda stops the latency tracker's browse-row timer once the row
            // reports that it is fully drawn.
            recommendationRowLayoutContainer = recommendationRowLayoutContainerFactory.create(
                guideManager,
                recommendationRow,
                lifecycleScope,
                mGuidePillsViewModel,
                this
            ) { guideActivityLatencyTracker.stopBrowseRowFullyDrawnTimer() }
            lifecycle.addObserver(recommendationRowLayoutContainer)

            setupMiniDetail(
                miniDetailBackgroundImage,
                liveMiniDetailsMetadataContainer,
                miniDetailsPreviewFrameLayout
            )

            val timeLineContainer = findViewById<View>(R.id.timeline_container)

            // A second enablement repository picks the station list. The V2 container shares the
            // guide view model and replaces the older timeline row.
            stationListContainer = if (!stationListV2EnablementRepository.isEnabled()) {
                StationListContainerV1(timeLineContainer, lifecycleScope)
            } else {
                stationListContainerV2Factory.create(
                    timeLineContainer,
                    lifecycleScope,
                    viewModel
                ).also {
                    // With the V2 list, the TimelineViewRow found earlier is hidden, though it is
                    // still passed to GuideManager.
                    timelineViewRow.visibility = View.GONE
                }
            }

            lifecycle.addObserver(stationListContainer)
        }
    }

    internal lateinit var mGuideHintContainer: GuideHintContainer

    /**
     * true hides the mini-details container entirely (GONE, not INVISIBLE), and false shows it
     * again. The pill-focus collector calls this.
     */
    internal fun showHideMiniDetail(hide: Boolean) {
        mMiniDetailContainer.visibility = if (hide) View.GONE else View.VISIBLE
    }

    internal fun launchPlayer(station: StationInfo): Boolean {
        // contentId must be non-null and convertible to Long, or this throws. It always reports
        // the event as handled.
        val channelId = station.contentId!!.toLong()
        guideManager.navigateToFullScreenPlayer(mContext, channelId)
        return true
    }

    internal fun showProgramDetails(station: StationInfo): Boolean {
        // Shows the cached station in mini-details, trimmed so it starts at the program the caller
        // sees first. A station missing from the cache, or one with no cached programs, leaves
        // mini-details unchanged. It returns true either way.
        val stationModel = stationCache[station.stationId]
        if (stationModel != null) {
            if (stationModel.programs.isEmpty()) {
                logDebug { "No programs for station $stationModel" }
            } else {
                // The caller's first program is preferred. If the caller has no programs, the
                // cached first program is used, and then no trimming happens.
                val filterProgramId = if (station.programs.isNotEmpty()) {
                    (station.programs[0] as ProgramInfo).programId
                } else {
                    stationModel.programs[0].programId
                }
                // Force miniDetails display programs starting from the current time.
                val filterProgram = stationModel.programs.firstOrNull {
                    it.programId == filterProgramId
                }
                // indexOf returns -1 when no cached program matches, including a null
                // filterProgram, and -1 is clamped to 0 so the full list is shown.
                var offset = stationModel.programs.indexOf(filterProgram)
                if (offset < 0) {
                    offset = 0
                }
                // Example: cached programs [A, B, C, D] with C as the caller's first program give
                // offset 2 and a copy holding [C, D]. The cached model itself is not changed.
                stationModel.copy(programs = stationModel.programs.copyOfRange(
                    offset,
                    stationModel.programs.size
                )).let {
                    guideManager.updateMiniDetail(it)
                }
            }
        }
        return true
    }

    internal fun favoriteStation(station: StationInfo, isFavorite: Boolean): Boolean {
        logDebug { "Favorite station ${station.stationId}: $isFavorite" }
        // The cache lookup runs on the calling thread and may yield null, which is passed on as
        // is. Only the customization runs on the IO dispatcher, inside lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        val stationModel = stationCache[station.stationId]
        lifecycleScope.launch(Dispatchers.IO) {
            applyFavoriteStationCustomization(stationModel, this@GuideActivity, isFavorite)
        }
        return true
    }

    internal fun showContextMenu(station: StationInfo): Boolean {
        logInfo { "Show context menu for station ${station.stationId}" }
        // Only logs. Returning true marks the event as consumed.
        return true
    }

    private fun checkAndUpdateTheme(): Boolean {
        val isSimplifiedTheme = mSimplifiedCxRepository.isEnabledForSimplifiedCx.value
        val style =
            if (isSimplifiedTheme) R.style.Theme_LiveTv_Simplified else R.style.Theme_LiveTv
        // The theme is applied only when the wanted style differs from the one last applied, and
        // the return value tells onStart whether a recreate is needed.
        val shouldRefreshTheme = mThemeId != style
        if (shouldRefreshTheme) {
            logDebug { "Updating theme, simplified: $isSimplifiedTheme" }
            mThemeId = style
            setTheme(style)
        }
        return shouldRefreshTheme
    }

    private fun setupHeaderPerMultimodalStatus(isMultimodal: Boolean) {
        if (isMultimodal) {
            setupMultimodalHeader()
        } else {
            setupNonMultimodalHeader()
        }
    }

    private fun setupNonMultimodalHeader() {
        val marginLeft =
            resources.getDimensionPixelSize(R.dimen.jarvis_margin_left_normal)
        val marginTop =
            resources.getDimensionPixelSize(R.dimen.jarvis_margin_normal)
        val layoutParams: ViewGroup.MarginLayoutParams =
            mGuideHeader.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(marginLeft, marginTop, 0, 0)
        mGuideHeader.layoutParams = layoutParams
        mGuideHeader.layoutResource = R.layout.guide_pills_container
        // The margins are set on the stub before inflate so that the inflated header takes them
        // over. A ViewStub inflates only once, so this header setup must run a single time.
        val guideHeaderView: ViewGroup = mGuideHeader.inflate() as ViewGroup
        val pillsViewModel: GuidePillsViewModel by mGuidePillsViewModel
        guidePillsContainer = guidePillsContainerFactory.create(
            guideHeaderView,
            viewModel,
            pillsViewModel ,
            guideManager,
            lifecycleScope,
            this@GuideActivity,
            mOperatorNameDataSource
        )
        lifecycle.addObserver(guidePillsContainer)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupMultimodalHeader() {
        val marginLeft =
            resources.getDimensionPixelSize(R.dimen.guide_multimodal_header_margin)
        val marginTop =
            resources.getDimensionPixelSize(R.dimen.guide_multimodal_header_margin)
        val layoutParams: ViewGroup.MarginLayoutParams =
            mGuideHeader.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(marginLeft, marginTop, 0, 0)
        mGuideHeader.layoutParams = layoutParams
        mGuideHeader.layoutResource = R.layout.guide_multimodal_header
        mGuideHeader.inflate()
        mBackButton = findViewById(R.id.guide_global_back)
        // Any touch that goes down finishes the activity. The listener returns true for every
        // event, so the button consumes all touches itself.
        mBackButton.setOnTouchListener { _, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    finish()
                }
            }
            true
        }
        // The multimodal header has no pills, so the row header starts at the all-channels label.
        changeCurrentFocusedRowHeader(getString(R.string.guide_header_all_channel_label))
    }

    /**
     * The activity is being created/become visible. (not in focus)
     */
    override fun onStart() {
        Testemetry.get().emitTracedCheckpoint(CheckpointData(GuideActivityCheckpoint.KPI_GuideActivity_onStart)).use {
            super.onStart()
            guideActivityLatencyTracker.onStart()
            // After a stop, a theme change recreates the activity. The flag is cleared either way,
            // and the rest of onStart still runs on the current instance.
            if (mShouldCheckThemeUpdate) {
                if (checkAndUpdateTheme()) {
                    recreate()
                }
                mShouldCheckThemeUpdate = false
            }
            guideManager.onStart()
            UiMetrics.getEpgSession().startWithReset()
            epgSessionTimer.startOrRestart()
            mCevicheMetrics.startTrackingScreen("EPG_SCREEN", "EPG")
            // This condition must match the one in onStop exactly, because unregistering a
            // receiver that was never registered throws IllegalArgumentException.
            if (mSmartTvDeviceInfoRepository.isAnyEuSmartTv() || mSmartTvDeviceInfoRepository.isGBSmartTv()) {
                registerReceiver(
                    mVewdProgramUpdateReceiver,
                    IntentFilter("com.vewd.core.tif.action.PROGRAMS_UPDATED"),
                    "com.vewd.core.tif.permission.EXTENSION",
                    null
                )
            }
            val isMultimodal = mPlaybackDeviceInfoRepository.isMultimodal()
            // Do not show the mini details preview at all at multimodal devices
            guideManager.setMiniDetailsPreviewEnabled(!isMultimodal)
            stopPerfTimerIfFilterIsApplied()
        }
    }

    override fun onDialogResult(requestCode: Int, data: Intent) {
        // Only request code 2 is handled, and all other results are ignored. A missing channelId
        // extra yields 0, which is still passed to the player navigation.
        if (requestCode == 2) {
            val channelId = data.getLongExtra("channelId", 0L)
            guideManager.navigateToFullScreenPlayer(this, channelId)
        }
    }

    /**
     * The activity has already been created (see [onCreate]), but has a new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent. Then parseIntent refreshes
        // the source and focus targets before GuideManager reacts.
        setIntent(intent)
        parseIntent(intent)
        guideManager.onNewIntent()
    }

    override fun onRestart() {
        super.onRestart()
        guideManager.onRestart()
    }

    internal fun updateLoadingDotsView(show: Boolean) {
        // Relies on the dots view's background being an AnimationDrawable, as set in the layout;
        // otherwise the cast throws.
        val dotsAnimation = mLoadingDotsView.background as AnimationDrawable
        if (show) {
            mCenterHintView.text = ""
            mRightHintView.text = ""
            mLoadingDotsView.visibility = View.VISIBLE
            mProgressViewLayout.visibility = View.VISIBLE
            dotsAnimation.start()
        } else {
            // Hiding the dots restores both hint texts that showing them had cleared.
            Testemetry.get()
                .emitTracedCheckpoint(CheckpointData(GuideActivityCheckpoint.KPI_GuideActivity_removeLoadingDotsView)).use {
                    mCenterHintView.text = getHintViewText()
                    mRightHintView.text = getString(R.string.options_button_secondary)
                    mLoadingDotsView.visibility = View.GONE
                    mProgressViewLayout.visibility = View.GONE
                    dotsAnimation.stop()
                }
        }
    }

    /**
     * The activity has become visible (it is now "resumed").
     * Re-tunes the background TvView when a recording was tuned before the guide was paused.
     */
    override fun onResume() {
        Testemetry.get().emitTracedCheckpoint(CheckpointData(GuideActivityCheckpoint.KPI_GuideActivity_onResume)).use {
            super.onResume()
            mStationListManager.refreshGenreStationGroups()
            guideManager.onResume()
            // Re-tunes only when no live channel is tuned, a recording is tuned, and onPause
            // cached a URI. The cached URI is turned back into a station through the station list
            // manager, and tuneBackgroundStation repeats its own checks.
            if (!mTunedPlaybackState!!.isLiveChannelTuned &&
                mTunedPlaybackState!!.isRecordingTuned && "" != mBackgroundTunedGcsTifUri
            ) {
                logInfo {
                    String.format(
                        "Re-tuning into TvView in background with uri %s",
                        mBackgroundTunedGcsTifUri
                    )
                }
                val channel =
                    mStationListManager.getRowItemFromTifUri(mBackgroundTunedGcsTifUri) as Station?
                tuneBackgroundStation(channel)
            }
            logDebug { "Current cached uri" + mBackgroundTunedGcsTifUri }
            mGuideHintContainer.onResume()
            scheduleHintHiding()
        }
    }

    override fun onPause() {
        super.onPause()
        guideManager.onPause()
        mGuideHintContainer.onPause()
        // Only a tune started by this activity is cached and torn down. The TvView and the shared
        // tuned state are both reset, so nothing keeps playing behind other screens.
        if (mBackgroundTune) {
            mBackgroundTunedGcsTifUri = mTunedPlaybackState!!.gcsChannelTifUri
            logDebug { "Cached tuned gcs uri $mBackgroundTunedGcsTifUri" }
            mTvView.reset()
            mTunedPlaybackState!!.reset()
        }
    }

    /**
     * Called once the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        // The theme check is deferred to the next onStart.
        mShouldCheckThemeUpdate = true
        guideManager.onStop()
        UiMetrics.getEpgSession().stopAndReport()
        epgSessionTimer.stop()?.let {
            metricRepository.report(ScreenSessionDuration(Screen.USER_SESSION_EPG, it))
        }
        mCevicheMetrics.stopTrackingScreen("EPG_SCREEN", "EPG")
        // Clearing both values means a full stop and start loses the cached tune, and onResume
        // will not re-tune.
        mBackgroundTune = false
        mBackgroundTunedGcsTifUri = ""
        // Mirrors the registration condition in onStart.
        if (mSmartTvDeviceInfoRepository.isAnyEuSmartTv() || mSmartTvDeviceInfoRepository.isGBSmartTv()) {
            unregisterReceiver(mVewdProgramUpdateReceiver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listeners are detached before teardown so that GuideManager cannot call back into an
        // activity being destroyed. The receivers and observer removed below are the ones
        // registered once in onCreate and setupGuideClock.
        guideManager.setOnLeaveEventListener(null)
        guideManager.setOnRowChangeListener(null)
        guideManager.teardown()
        mStationListManager.teardown()
        mServiceClientConnection!!.disconnect()
        unregisterReceiver(mTimeZoneChangeReceiver)
        contentResolver.unregisterContentObserver(mTimeFormatChangeReceiver)
        mTunedPlaybackState!!.unregisterPlaybackStateChangeListener(mFocusManager)
        // Only the recommendation row observer is removed explicitly here.
        lifecycle.removeObserver(recommendationRowLayoutContainer)

        logPerformance { "GuideActivity destroyed" }
    }

    /**
     * Add animation to the current focused row.
     *
     * @param rowHeaderTitle title of current focused row
     */
    fun changeCurrentFocusedRowHeader(rowHeaderTitle: String) {
        logInfo { "Changing current focused row header to $rowHeaderTitle" }
        val currentView = mCurrentFocusedRowHeader.currentView
        // Titles are compared without regard to case, and an equal title skips the animation.
        if (!rowHeaderTitle.equals((currentView as TextView).text.toString(), ignoreCase = true)) {
            // A scroll direction of -1 selects the downward slide pair, and any other value
            // selects the upward pair.
            if (guideManager.getScrollDirection() == -1) {
                mCurrentFocusedRowHeader.setInAnimation(mContext, R.anim.focused_header_text_slide_in_downward)
                mCurrentFocusedRowHeader.setOutAnimation(mContext, R.anim.focused_header_text_slide_out_downward)
            } else {
                mCurrentFocusedRowHeader.setInAnimation(mContext, R.anim.focused_header_text_slide_in_upward)
                mCurrentFocusedRowHeader.setOutAnimation(mContext, R.anim.focused_header_text_slide_out_upward)
            }
            val changeToText = this.layoutInflater.inflate(R.layout.guide_current_focused_row_text_view, null) as TextView
            changeToText.text = rowHeaderTitle
            // The first child is removed and a fresh text view is appended, so the switcher keeps
            // two children and showNext animates to the new title.
            mCurrentFocusedRowHeader.removeViewAt(0)
            mCurrentFocusedRowHeader.addView(changeToText)
            mCurrentFocusedRowHeader.showNext()
        }
    }

    private fun parseIntent(intent: Intent) {
        val tuneData: TuneData = getTuneData(intent)
        // Only the live player control hint source sets GuideManager's new-intent flag.
        val isFromLiveTvPlayer = `MetricConstants$Ingress`.LIVE_PLAYER_CONTROL_HINT.toString() == tuneData.source
        if (isFromLiveTvPlayer) {
            logInfo { "Guide opened from the live player control hint" }
            guideManager.setIsNewIntentFromPlayerToTrue()
        }
        // A focus target is set only when present, so an intent without one leaves any earlier
        // target in the focus manager.
        if (tuneData.preferredChannelId != null) {
            mFocusManager.setIntentFocusChannelId(tuneData.preferredChannelId)
        }
        if (tuneData.preferredFocusGroup != null) {
            mFocusManager.setPreferFocusGroupUri(tuneData.preferredFocusGroup)
        }
        UiMetrics.getShowChannelGuideFromSourceEvent(tuneData.source).report()
        // getTuneData never returns a null source, because it falls back to the referrer's name
        // and then to SourceName.UNKNOWN.
        metricRepository.report(UserIngressEvent(Destination.EPG, tuneData.source!!))
        mCevicheMetrics.trackEventIngress(tuneData.source, "CHANNEL_GUIDE")
    }

    fun getTuneData(intent: Intent): TuneData {
        var source: String?
        val tunedChannelId: Long?
        val preferredFocusGroup: String?
        val data = intent.data

        if (data != null) {
            // A URI host listed in sHostSourceMap wins over the source query parameter.
            source = sHostSourceMap[data.host]
            if (source == null) {
                source = data.getQueryParameter("source")
            }
            preferredFocusGroup = data.getQueryParameter("focusGroup")
            val prefFocusChannelIdStr =
                data.getQueryParameter("tifChannelId")
            // A non-numeric tifChannelId, such as "abc", is logged and treated as absent rather
            // than failing the launch.
            tunedChannelId = if (prefFocusChannelIdStr != null) {
                try {
                    prefFocusChannelIdStr.toLong()
                } catch (e: NumberFormatException) {
                    logError(e) { "Invalid tifChannelId in guide intent" }
                    null
                }
            } else {
                null
            }
        } else if (intent.extras != null) {
            val extras = intent.extras
            source = extras!!.getString("source")
            // The extra defaults to -1, and any value of 0 or less becomes null, so only positive
            // ids are focused.
            val channelId = extras.getLong("tifChannelId", -1L)
            tunedChannelId = if (channelId > 0L) channelId else null
            preferredFocusGroup = extras.getString("focusGroup")
        } else {
            source = null
            tunedChannelId = null
            preferredFocusGroup = null
        }
        // The URI, then the extras, then the referrer host are tried in that order, and UNKNOWN is
        // the last fallback.
        if (source == null && referrer != null) {
            source = SourceName.getSourceNameFor(referrer!!.host).sourceName
        }
        if (source == null) {
            source = SourceName.UNKNOWN.sourceName
        }
        return TuneData(source, tunedChannelId, preferredFocusGroup)
    }

    private fun setupPillViewmodelStateCollection() {
        // Multimodal devices have no pills header, so neither collector is started there.
        if (mPlaybackDeviceInfoRepository.isMultimodal()) return
        lifecycleScope.launch {
            val pillsViewModel: GuidePillsViewModel by mGuidePillsViewModel
            // Each true emission stops the guide start timers. Both collections run in
            // lifecycleScope and end when the activity is destroyed.
            pillsViewModel.isFilterApplied().collect {
                isFilterApplied ->
                if (isFilterApplied) {
                    guideActivityLatencyTracker.stopGuideStartPerfTimers()
                }
            }
        }
        lifecycleScope.launch {
            val pillsViewModel: GuidePillsViewModel by mGuidePillsViewModel
            pillsViewModel.isPillsViewFocused.collect {
                isPillsViewFocused ->
                showHideMiniDetail(isPillsViewFocused)
            }
        }
    }

    internal fun stopPerfTimerIfFilterIsApplied() {
        val pillsViewModel: GuidePillsViewModel by mGuidePillsViewModel
        // Reads the current value once, covering a filter that was already applied before the
        // collector could emit. It is called from onStart.
        val isPillMultiCategoryApplied = pillsViewModel.isFilterApplied().value
        if (isPillMultiCategoryApplied) {
            guideActivityLatencyTracker.stopGuideStartPerfTimers()
        }
    }

    private fun setupGuideClock() {
        mGuideClock = findViewById(R.id.timeline_clock)
        mGuideClock.visibility = View.VISIBLE

        val guideSpaceBetweenClock = findViewById<View>(R.id.timeline_clock_space)
        guideSpaceBetweenClock.visibility = View.VISIBLE

        // Watches the system 12/24-hour setting. The observer is removed in onDestroy.
        contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.TIME_12_24),
            false,
            mTimeFormatChangeReceiver
        )
    }

    private fun setupMiniDetail(miniDetailBackgroundImage: BackgroundImageFragment, liveMiniDetailsMetadataContainer: LiveMiniDetailsMetadataContainer, miniDetailsPreviewFrameLayout: ViewGroup) {
        // On multimodal devices, the background image fragment, the metadata and the preview are
        // all hidden, so mini-details shows nothing.
        if (mPlaybackDeviceInfoRepository.isMultimodal()) {
            fragmentManager.beginTransaction().hide(miniDetailBackgroundImage)
                .commit()
            liveMiniDetailsMetadataContainer.hide()
            miniDetailsPreviewFrameLayout.visibility = View.GONE
        }
    }

    private fun tuneBackgroundStation(station: Station?) {
        logInfo { "Attempting background tune" }
        // Tunes only stations that pass ProviderManager's input-id check, and only while no live
        // channel is tuned; otherwise it just logs.
        if (station != null && ProviderManager.isVewdInputId(station.playbackInputId)) {
            logInfo { "Background tune candidate: $station" }
            if (!mTunedPlaybackState!!.isLiveChannelTuned) {
                logInfo { "Tuning in background to $station" }
                // A barkerChannelId other than -1 is used to build a TIF channel URI. Otherwise
                // the station's own playback URI is tuned.
                val channelUri = if (station.barkerChannelId != -1L) {
                    TvContract.buildChannelUri(station.barkerChannelId).toString()
                } else {
                    station.playbackChannelUri
                }
                // The flag is set before the tune is attempted, so later row changes skip tuning
                // even if this attempt fails.
                mBackgroundTune = true
                mPlaybackManager.attemptTune(
                    station.playbackInputId,
                    channelUri,
                    0
                )
            } else {
                logInfo { "Live channel already tuned, skipping background tune" }
            }
        } else {
            logInfo { "Station is not a Vewd station, skipping background tune" }
        }
    }

    private fun invalidateGuideClock() {
        val guideClock = TextClock(mContext)
        // A fresh TextClock supplies the default patterns. The chosen pattern is written into both
        // the 12-hour and 24-hour formats, so the clock shows the same style whichever format
        // TextClock picks.
        if (mGuideClock.is24HourModeEnabled) {
            mGuideClock.setFormat12Hour(guideClock.format24Hour)
            mGuideClock.setFormat24Hour(guideClock.format24Hour)
        } else {
            mGuideClock.setFormat12Hour(guideClock.format12Hour)
            mGuideClock.setFormat24Hour(guideClock.format12Hour)
        }
        // A format change is passed to GuideManager as a time zone change.
        guideManager.notifyTimeZoneChanged()
    }

    private fun onRowChange(focusedRowHeader: String) {
        changeCurrentFocusedRowHeader(focusedRowHeader)
        // When no background tune is active, the station to tune is the tuned id's station if
        // there is one (not -1); otherwise it is the station of the focused row.
        if (!mBackgroundTune) {
            val tunedPlaybackState = mTunedPlaybackState ?: run {
                logInfo { "No tuned playback state on row change to $focusedRowHeader" }
                return
            }
            val tunedId = tunedPlaybackState.tunedId
            logInfo { "Row changed to $focusedRowHeader, tuned id $tunedId" }
            // The tuned TIF id is turned into a station URI and looked up in the station list
            // manager. A miss gives null, which tuneBackgroundStation skips.
            if (tunedId != -1L) {
                val station = UriContract.buildStationItemFromTifId(tunedId)
                tuneBackgroundStation(
                    mStationListManager.getRowItemFromTifUri(station) as Station?
                )
            } else {
                // The focused row URI is reduced to its station URI before the lookup.
                val stationUri = GuideUtils.extractStationUriFromUri(guideManager.getFocusedRowItemUri())
                tuneBackgroundStation(
                    mStationListManager.getRowItem(stationUri) as Station?
                )
            }
        }
    }

    /**
     * The order of checks matters: the GB check comes before the multimodal check, so GB devices
     * get an empty hint even when multimodal.
     */
    private fun getHintViewText(): CharSequence = when {
        // No menu hint on GB smart TVs
        mSmartTvDeviceInfoRepository.isGBSmartTv() -> ""
        mPlaybackDeviceInfoRepository.isMultimodal() -> getText(R.string.options_button_epg_touch)
        else -> hintViewTextWithFiltersEnabled
    }

    internal fun scheduleHintHiding() {
        // Without a ConfigurationManager the hint is never scheduled to hide.
        val configurationManager = ConfigurationManager.getInstance()
        if (configurationManager == null) {
            logError { "ConfigurationManager is not available" }
            return
        }
        val hintTimeout = configurationManager.epgHintTimeout
        logInfo { "Hiding guide hint in $hintTimeout ms" }
        // Handler() uses the calling thread's looper, which is the main thread when called from
        // onResume. Each call posts a new hide, and earlier posts are not removed.
        Handler().postDelayed(
            { mGuideHintContainer.hideCenterHint() }, hintTimeout.toLong()
        )
    }

    private val hintViewTextWithFiltersEnabled: CharSequence
        get() = when {
            // EU and JP ISDB TVs get the plain filter text; NA/IN smart TVs and FOS7 or FOS8
            // devices get the icon version; FOS6 gets the non-filter text; everything else gets
            // the plain filter text.
            mSmartTvDeviceInfoRepository.isEUSmartTv() || mSmartTvDeviceInfoRepository.isJPSmartTvWithISDB() -> getText(
                R.string.options_button_epg_filter_enabled
            )

            mPlaybackDeviceInfoRepository.isSmartTVRegionNaOrIn() || mPlaybackDeviceInfoRepository.isSmpFOS7or8() -> hintViewSpannableTextWithFiltersEnabled

            mPlaybackDeviceInfoRepository.isSmpFOS6() -> getText(R.string.options_button_epg)

            else -> getText(R.string.options_button_epg_filter_enabled)
        }

    private val hintViewSpannableTextWithFiltersEnabled: CharSequence
        get() {
            val spannableTextBuilder = SpannableStringBuilder(getText(R.string.options_button_epg_filter_enabled))
            // The string resource must carry at least one Annotation span, because the first one
            // is indexed directly.
            val spannedText = spannableTextBuilder.getSpans(0, spannableTextBuilder.length, Annotation::class.java)
            val mLiveIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_hint_live)
            // The icon is sized square to the center hint's line height so that it sits inside the
            // text line.
            mLiveIcon!!.setBounds(0, 0, mCenterHintView.lineHeight, mCenterHintView.lineHeight)
            val span = ImageSpan(mLiveIcon)
            spannableTextBuilder.setSpan(
                span, spannableTextBuilder.getSpanStart(spannedText[0]),
                spannableTextBuilder.getSpanEnd(spannedText[0]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return spannableTextBuilder
        }

    private class GuideRowChangeListener(private val mActivityRef: WeakReference<GuideActivity>) :
        GuideManager.OnRowChangeListener {
        override fun onRowChange(focusedRowHeader: String?) {
            // A null header is dropped. Otherwise the header is passed on if the activity is still
            // alive.
            val activity = focusedRowHeader ?: return
            mActivityRef.get()?.onRowChange(activity)
        }
    }

    private class TimeFormatChangeReceiver(handler: Handler, private val mActivityRef: WeakReference<GuideActivity>) :
        ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            // Any change to the watched setting redraws the clock formats.
            mActivityRef.get()?.invalidateGuideClock()
        }
    }

    private class GuideOnLeaveEventListener(private val mActivityRef: WeakReference<GuideActivity>) :
        GuideManager.OnLeaveEventListener {
        override fun onUserLeaveEvent(finishRequested: Boolean) {
            val activity = mActivityRef.get()
            // The activity is finished only when finish was requested and the activity is still
            // alive.
            if (activity != null && finishRequested) {
                activity.finish()
            }
        }
    }

    private class TimeZoneChangeReceiver(private val mActivityRef: WeakReference<GuideActivity>) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val activity = mActivityRef.get()
            // Time zone broadcasts are passed to GuideManager while the activity is alive.
            if (activity != null) {
                activity.guideManager.notifyTimeZoneChanged()
            }
        }
    }

    private class GuideRowFactory(private val mActivityRef: WeakReference<GuideActivity>) :
        ViewSwitcher.ViewFactory {
        override fun makeView(): View? {
            val guideActivity = mActivityRef.get()
            // Returns null once the activity has been collected. Each view is inflated without a
            // parent, and the ViewSwitcher adds it.
            if (guideActivity != null) {
                val layoutInflater = guideActivity.layoutInflater
                return layoutInflater.inflate(R.layout.guide_current_focused_row_text_view, null)
            }
            return null
        }
    }

    companion object {
        /**
         * Maps URI hosts to ingress source names. getTuneData consults it before the source query
         * parameter.
         */
        private val sHostSourceMap: MutableMap<String, String> = HashMap()
        init {
            sHostSourceMap["showGuideButtonContent"] = "REMOTE"
            sHostSourceMap["showEpg"] = "VOICE"
        }
    }
}
