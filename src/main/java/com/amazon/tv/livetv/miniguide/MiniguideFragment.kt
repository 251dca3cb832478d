/*
 * Shows the mini channel guide over playback: a horizontal row of filter pills above a vertical
 * grid of station rows, with one stations adapter per filter. Lifecycle hooks inject dependencies,
 * build the MiniGuideViewModel and pill adapter, load filters on start and close the guide on
 * pause. openGuide and the exit animation's listener show and hide the guide without destroying
 * the fragment. Remote keys arrive through miniguideKeyDown and miniguideKeyUp. The shared
 * currentFilter, filterList and filterToStationsAdapterMap fields decide which empty-state page,
 * loading dots and accessibility delegate appear, and metric event names are built from the
 * current filter's displayName.
 */
package com.amazon.tv.livetv.miniguide

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.cache.GenreManager
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ThemeUtil
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import com.amazon.tv.leanback.widget.HorizontalGridView
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener
import com.amazon.tv.leanback.widget.VerticalGridView
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.RecentUpdater
import com.amazon.tv.livetv.StationTuner
import com.amazon.tv.livetv.accessibility.AccessibilityUtils
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate
import com.amazon.tv.livetv.core.composeview.TitleAndBodyComposeView
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository
import com.amazon.tv.livetv.guide.anim.SimpleLiveTvGuideViewScroller
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.LiveEventProps
import com.amazon.tv.livetv.metrics.model.Destination
import com.amazon.tv.livetv.metrics.model.UserIngressEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.miniguide.model.MiniguideFilter
import com.amazon.tv.livetv.miniguide.model.StationLineupOrPlaceholder
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.UiMetrics
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logPerformance
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

/**
 * The main fragment used for the miniguide UI
 */
class MiniguideFragment : Fragment() {
    private lateinit var pillsOverlayStart: ImageView
    private lateinit var pillsOverlayEnd: ImageView
    private lateinit var onNowTimeText: TextClock
    /**
     * Stays null until onViewCreated looks it up; updateLoadingDots does nothing while it is null.
     */
    private var loadingDotsView: ImageView? = null
    private lateinit var pillsRecyclerView: HorizontalGridView
    internal lateinit var pillAccessibilityView: TextView
    internal lateinit var stationsRecyclerView: VerticalGridView
    private lateinit var emptyFavoritesButton: Button
    /**
     * Cached in onViewCreated so the pill selection listener can find the view at the grid's
     * selected position.
     */
    private lateinit var pillLayoutManager: RecyclerView.LayoutManager
    internal lateinit var pillViewAdapter: PillViewAdapter
    /**
     * These lateinit dependencies are filled by the injection in onCreate; reading any of them
     * before that throws.
     */
    lateinit var client: LiveTvContentServiceClient
    lateinit var genreManager: GenreManager
    private var recentUpdater: RecentUpdater? = null
    private var stationTuner: StationTuner? = null
    internal lateinit var sourceText: TextView
    lateinit var cevicheMetrics: CevicheMetrics
    lateinit var ldsEnablementUseCase: LDSEnablementUseCase
    lateinit var programsDataHelper: ProgramsDataHelper
    lateinit var stationRepository: IStationRepository
    lateinit var mSmartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
    lateinit var mMetricRepository: MetricRepository
    lateinit var simplifiedCxRepository: SimplifiedCxRepository
    lateinit var addChannelsPillEnablement: AddChannelsPillEnablementRepository
    lateinit var mActivityStarterWrapper: ActivityStarterWrapper
    lateinit var themeUtil: ThemeUtil

    /**
     * Built in onCreateView only when the container has a context; every use goes through a safe
     * call, so those calls are skipped while it is null.
     */
    internal var miniGuideViewModel: MiniGuideViewModel? = null
    /**
     * The filter whose stations are on screen; it is null at first and again after closeGuide.
     * While it is null the loading dots show, the empty-state and accessibility updates do
     * nothing, and no filter or station metrics are sent.
     */
    internal var currentFilter: MiniguideFilter? = null
    private lateinit var fragmentView: FrameLayout

    private lateinit var emptyRecentsText: TextView
    private lateinit var emptyFavoritesText: TextView
    private lateinit var addChannelsText: ComposeView

    private lateinit var openGuideAnimations: AnimatorSet
    private lateinit var closeGuideAnimations: AnimatorSet

    internal var updatePending = false
    /**
     * One stations adapter per filter; the current filter's adapter supplies isLoaded and
     * itemCount for the loading dots, the empty-state pages and the accessibility station count.
     */
    internal val filterToStationsAdapterMap = mutableMapOf<MiniguideFilter, StationsViewAdapter>()

    /**
     * Bound to the main looper; onDestroy drops everything still pending on it.
     */
    internal val uiCallbackHandler = Handler(Looper.getMainLooper())
    /**
     * Starts true; openGuide stops the latency timer at once only when this has already been
     * cleared.
     */
    internal var isWaitingOnFiltersLoaded = true
    /**
     * Starts true, so an openGuide call made while it is still set starts the customer loading
     * latency timer, and openGuide then clears it.
     */
    internal var isWaitingForOpenGuide = true

    /**
     * Indexed by pill position: the selection listener and miniguideKeyUp map a position to its
     * filter with getOrNull, so an empty list or an out-of-range position yields null.
     */
    internal var filterList = emptyList<MiniguideFilter>()
    var providerMap: Map<String, IInstalledProvider> = emptyMap()
    /**
     * Passed to the view model and the pill adapter, and called directly here for filter focus,
     * button clicks and guide close.
     */
    private val miniGuideActionCallback = MiniGuideActionCallbackImpl(this)

    /**
     * A null tuner makes tuneToStation log an error instead of tuning.
     */
    fun setStationTuner(stationTuner: StationTuner?) {
        this.stationTuner = stationTuner
    }

    /**
     * A null updater makes openGuide and closeGuide skip pausing and resuming recents updates.
     */
    fun setRecentUpdater(recentUpdater: RecentUpdater?) {
        this.recentUpdater = recentUpdater
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView reads client and the repositories for the
        // view model.
        Testemetry.get().emitTracedCheckpoint(CheckpointData(MiniguideFragmentCheckpoint.KPI_MiniguideFragment_onCreate)).use {
            GordonUiComponent.get().inject(this)
        }
    }

    /**
     * Returns the inflated root from inside the traced checkpoint's use block.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return Testemetry.get().emitTracedCheckpoint(CheckpointData(
                MiniguideFragmentCheckpoint.KPI_MiniguideFragment_onCreateView
        )).use {
            // Without a container context, neither the view model nor pillViewAdapter is created
            // here.
            container?.context?.let {
                miniGuideViewModel =
                    MiniGuideViewModel(
                        it,
                        client,
                        miniGuideActionCallback,
                        simplifiedCxRepository,
                        mSmartTvDeviceInfoRepository,
                        genreManager,
                        addChannelsPillEnablement,
                        ldsEnablementUseCase,
                        programsDataHelper,
                        stationRepository,
                    )
                pillViewAdapter = PillViewAdapter(miniGuideActionCallback)
            }
            // Runs after the view model is built, because the theme id comes from it, and before
            // the layout is inflated.
            updateTheme()
            // Inflated without attaching to the container; onViewCreated casts this root to
            // FrameLayout, so it must be one.
            inflater.inflate(R.layout.fragment_miniguide,
                    container,
                    false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Testemetry.get().emitTracedCheckpoint(CheckpointData(
                        MiniguideFragmentCheckpoint.KPI_MiniguideFragment_onViewCreated
        )).use {
            // this.view is the root that onCreateView returned.
            fragmentView = this.view as FrameLayout

            stationsRecyclerView = view.findViewById(R.id.miniguide_station_recycler)
            loadingDotsView = view.findViewById(R.id.miniguide_loading_dots)

            // While no current filter has a loaded adapter, this shows the dots and starts their
            // animation.
            updateLoadingDots()
            // Setup station recyclerview
            stationsRecyclerView.setItemAlignmentOffsetPercent(-1f)
            stationsRecyclerView.setWindowAlignmentOffset(0)
            stationsRecyclerView.setWindowAlignmentOffsetPercent(-1f)
            stationsRecyclerView.setWindowAlignment(0)
            stationsRecyclerView.setItemMargin(8)
            // Lay out four extra rows ahead, only when a context is available
            context?.let {
                stationsRecyclerView.setExtraLayoutSpace(
                    (4 * it.resources.getDimension(R.dimen.miniguide_station_row_default_height)).toInt())
            }

            // Custom scroller for the station grid's scrolling.
            stationsRecyclerView.setScroller(SimpleLiveTvGuideViewScroller(context))
            // A null item animator means item changes in the station grid are not animated.
            stationsRecyclerView.setItemAnimator(null)

            pillsOverlayEnd = view.findViewById(R.id.pills_overlay_end)
            pillsOverlayStart = view.findViewById(R.id.pills_overlay_start)
            pillsRecyclerView = view.findViewById(R.id.pills_recycler)
            pillAccessibilityView = view.findViewById(R.id.pill_accessibility_view)

            // Setup pills recyclerview
            pillsRecyclerView.adapter = pillViewAdapter
            // Pills are laid out 24 pixels apart.
            pillsRecyclerView.setItemMargin(24)

            // Cache the layout manager
            pillLayoutManager = pillsRecyclerView.layoutManager!!

            // Runs on every pill selection change: it clears all pill highlights, re-marks one,
            // reports the focused filter and toggles the fade overlays at both ends.
            pillsRecyclerView.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int, flag: Boolean) {
                    super.onChildViewHolderSelected(parent, child, position, subposition, flag)
                    // Clears the selected state on every pill child, so only the one marked below
                    // stays highlighted.
                    pillsRecyclerView.dispatchSetSelected(false)
                    // filterList may be shorter than the adapter or still empty, so a position
                    // without a filter yields null.
                    val filter = filterList.getOrNull(position)
                    if (filter != null) {
                        child?.itemView?.isSelected = true
                        miniGuideActionCallback.onFilterFocused(filter)
                    } else {
                        // With no filter at this position, the highlight returns to the grid's
                        // selected pill and no focus is reported.
                        pillLayoutManager.findViewByPosition(pillsRecyclerView.selectedPosition)?.isSelected = true
                    }
                    // The end overlay hides only on the last pill; for example, with 5 pills,
                    // position 4 hides it. A null parent or adapter makes the check false, so the
                    // overlay stays visible.
                    pillsOverlayEnd.visibility = if (parent?.adapter?.let { position == it.itemCount - 1 } == true) View.INVISIBLE else View.VISIBLE
                    // The start overlay hides only on the first pill.
                    pillsOverlayStart.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                }
            })

            emptyFavoritesButton = view.findViewById(R.id.miniguide_empty_favorites_button)
            // The click only forwards to the action callback.
            emptyFavoritesButton.setOnClickListener { miniGuideActionCallback.onEmptyFavoriteButtonClicked() }

            emptyRecentsText = view.findViewById(R.id.miniguide_empty_recents_text)
            emptyFavoritesText = view.findViewById(R.id.miniguide_empty_favorites_text)
            sourceText = view.findViewById(R.id.miniguide_source)
            onNowTimeText = view.findViewById(R.id.miniguide_clock)
            // Sets the clock pattern before the guide is first shown.
            updateMiniGuideClock()

            // Both animator sets must exist before openGuideAnimations.start below and before
            // onPause calls closeGuideWithAnimation.
            setUpOpeningAnimations()
            setUpClosingAnimations()

            addChannelsText = view.findViewById(R.id.mini_add_channels_pill_view)
            // Needs addChannelsText, which is looked up just above.
            setupAddChannelsScreen()

            // The entry animation's start listener makes the root visible.
            openGuideAnimations.start()
            // Starts the session timer that closeGuide stops, reports and resets.
            UiMetrics.getMiniGuideSession().startWithReset()
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-applies the theme and asks the view model to load filters each time the fragment
        // starts.
        updateTheme()
        miniGuideViewModel?.loadMiniGuideFilters()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground closes the guide; if the exit animation is already running, it is
        // cancelled and the guide closes at once.
        closeGuideWithAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so nothing posted to
        // uiCallbackHandler runs after destroy; the view model's scope is cancelled next.
        uiCallbackHandler.removeCallbacksAndMessages(null)
        miniGuideViewModel?.cancelScope()
    }

    /**
     * Applies the view model's theme to the whole activity; called from [onCreateView] and [onStart].
     */
    private fun updateTheme() {
        miniGuideViewModel?.getThemeId()?.let {
            requireActivity().setTheme(it)
        }
    }

    /**
     * Returns true when the key is consumed here and false to let the caller handle it; both
     * selected positions are read before the key is applied.
     */
    fun miniguideKeyDown(keyEvent: KeyEvent): Boolean {
        val activePillPos = pillsRecyclerView.selectedPosition
        val activeViewPos = stationsRecyclerView.selectedPosition
        when {
            // Hitting up on the first channel row has no effect but still
            // counts as our event being handled
            keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP && activeViewPos == 0 -> return true
            keyEvent.keyCode == KeyEvent.KEYCODE_BACK -> {
                closeGuideWithAnimation()
                return true
            }
            // Only even repeat counts of a held left/right key move the pill selection
            keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.repeatCount % 2 == 0 -> {
                // For example, a held right key with repeat counts 0, 1, 2 and 3 moves the pill
                // twice, on 0 and 2; odd repeats match no branch and return false.
                movePillSelection(pillsRecyclerView, activePillPos + 1)
                return true
            }
            // Mirrors the right key; movePillSelection ignores a move past either end but the key
            // is still consumed.
            keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.repeatCount % 2 == 0 -> {
                movePillSelection(pillsRecyclerView, activePillPos - 1)
                return true
            }
        }

        // Everything else, including up below the first row and odd repeats of left and right, is
        // left to the caller.
        return false
    }

    /**
     * Handles only a centre press on a pill whose filter is the add-channel one; getOrNull covers
     * a negative or out-of-range selected position.
     */
    fun miniguideKeyUp(keyEvent: KeyEvent): Boolean {
        val activePillPos = pillsRecyclerView.selectedPosition
        val miniguideFilter = filterList.getOrNull(activePillPos)
        var isHandled = false
        when {
            keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && miniguideFilter != null && miniguideFilter.isAddChannel -> {
                miniGuideActionCallback.onAddChannelsButtonClicked()
                isHandled = true
            }
        }
        return isHandled
    }

    internal fun tuneToStation(station: Station) {
        stationTuner?.tuneToStation(station, null)
                ?: logError { "stationTuner has not been initialized" }
    }

    /**
     * A second call during the exit animation cuts it short: cancel runs the listener's cancel
     * path, which closes the guide immediately.
     */
    fun closeGuideWithAnimation() {
        if (closeGuideAnimations.isRunning) {
            logInfo { "Cancelling closing guide animation and closing immediately" }
            closeGuideAnimations.cancel()
        } else {
            logInfo { "Starting animations for closing" }
            closeGuideAnimations.start()
        }
    }

    /**
     * Called only from the exit animation listener; it hides and resets the guide without
     * destroying the fragment, so openGuide can show it again.
     */
    private fun closeGuide() {
        // Must come before currentFilter is cleared below, because the metric event name is built
        // from the current filter.
        stopTrackingCurrentFilter()

        // Keeps the old list when there is no view model.
        filterList = miniGuideViewModel?.clearEmptyFilters() ?: filterList
        // Reports the session started in onViewCreated or openGuide, then zeroes it for the next
        // open.
        UiMetrics.getMiniGuideSession().stopAndReport()
        UiMetrics.getMiniGuideSession().resetTime()
        miniGuideActionCallback.onMiniguideClose()
        // Both adapters are detached; openGuide reattaches only the pill adapter.
        pillsRecyclerView.adapter = null
        stationsRecyclerView.adapter = null
        currentFilter = null
        // With currentFilter now null, this shows the dots and restarts their animation, so the
        // next open begins in the loading state.
        updateLoadingDots()
        // Only the empty-favorites page is closed here; the empty-recents and add-channels pages
        // keep their visibility.
        if (isEmptyFavoritesOpen()) {
            closeEmptyFavorites()
        }

        sourceText.visibility = View.INVISIBLE
        // GONE until the entry animation's start listener makes it visible again.
        fragmentView.visibility = View.GONE
        // Pairs with the pauseUpdatingRecents call in openGuide.
        recentUpdater?.resumeUpdatingRecents()
    }

    /**
     * Reverses closeGuide: it refreshes the clock, reattaches the pill adapter, runs the entry
     * animation and reports ingress and session metrics.
     */
    fun openGuide() {
        updateMiniGuideClock()

        // closeGuide set this adapter to null, so pills cannot show or be selected until it is put
        // back.
        pillsRecyclerView.adapter = pillViewAdapter
        updateLoadingDots()
        openGuideAnimations.start()
        cevicheMetrics.trackEventIngress("Player", "MINI_CHANNEL_GUIDE");

        UiMetrics.getMiniGuideSession().startWithReset()
        mMetricRepository.report(
            UserIngressEvent(Destination.MINI_GUIDE, `MetricConstants$Ingress`.LIVE_PLAYER.getName())
        )
        // Only an open made while the flag is set starts the latency timer. If filters already
        // loaded, the timer is stopped and reported at once, measuring almost nothing. Otherwise
        // it runs until finishTrackingCustomerLoadingLatency is called.
        if (isWaitingForOpenGuide) {
            isWaitingForOpenGuide = false
            startTrackingCustomerLoadingLatency()
            if (!isWaitingOnFiltersLoaded) {
                finishTrackingCustomerLoadingLatency()
            }
        }

        // Recents updates stay paused while the guide is open.
        recentUpdater?.pauseUpdatingRecents()
    }

    /**
     * Shows the animated dots until the current filter's stations adapter reports it is loaded,
     * then hides them and stops the animation.
     */
    internal fun updateLoadingDots() {
        loadingDotsView?.let { imageView ->
            val isStationListLoaded = currentFilter?.let {
                filterToStationsAdapterMap[it]?.isLoaded
            } ?: false

            if (isStationListLoaded) {
                val removeLoadingDotsViewToken =
                    Testemetry.get().emitTracedCheckpoint(CheckpointData(MiniguideFragmentCheckpoint.KPI_MiniguideFragment_removeLoadingDotsView))
                removeLoadingDotsViewToken.use {
                    imageView.visibility = View.GONE
                }
            } else {
                imageView.visibility = View.VISIBLE
            }
            (imageView.background as AnimationDrawable).let {
                // Acts only when the animation state disagrees with the wanted one: loaded and
                // running stops it, and not loaded and not running starts it; loaded=false with
                // running=true needs nothing.
                if (isStationListLoaded == it.isRunning) {
                    if (isStationListLoaded) it.stop()
                    else it.start()
                }
            }
        }
    }

    /**
     * Shows the empty-favorites page only when the current favorites filter has a loaded adapter
     * with zero stations; otherwise it closes the page if it is showing.
     */
    internal fun updateEmptyFavoriteScreen() {
        currentFilter?.let { filter ->
            val stationsViewAdapter = filterToStationsAdapterMap[filter]
            when {
                // For example, a favorites filter whose adapter is loaded with 0 items shows the
                // page; the same filter with 3 items, or still loading, falls through to the close
                // branch.
                filter.isFavorite && stationsViewAdapter != null && stationsViewAdapter.isLoaded && stationsViewAdapter.itemCount == 0 -> {
                    showEmptyFavorites()
                }
                isEmptyFavoritesOpen() -> {
                    closeEmptyFavorites()
                }
            }
        }
    }

    /**
     * Mirrors updateEmptyFavoriteScreen for the recents filter, but the recents page has no button
     * and takes no focus.
     */
    internal fun updateEmptyRecentsScreen() {
        currentFilter?.let { filter ->
            val stationViewAdapter = filterToStationsAdapterMap[filter]
            when {
                filter.isRecents && stationViewAdapter != null && stationViewAdapter.isLoaded && stationViewAdapter.itemCount == 0 -> {
                    showEmptyRecents()
                }
                isEmptyRecentsOpen() -> {
                    closeEmptyRecents()
                }
            }
        }
    }

    /**
     * Fills the add-channels compose view once with the title and body strings;
     * updateAddChannelsScreen only toggles its visibility.
     */
    private fun setupAddChannelsScreen() {
        val titleAndBody = TitleAndBodyComposeView()
        titleAndBody.CreateMiniEpgAddChannelsPage(this.addChannelsText, getString(R.string.add_channel_messge_title), getString(R.string.add_channel_messge_body))
    }
    /**
     * An add-channel filter shows the page whatever its stations adapter holds; any other current
     * filter closes the page if it is open.
     */
    internal fun updateAddChannelsScreen() {
        currentFilter?.let { filter ->
            when {
                filter.isAddChannel -> {
                    showAddChannels()
                }
                isAddChannelsOpen() -> {
                    closeAddChannels()
                }
            }
        }
    }

    /**
     * Joins the add-channels title and body with ". " into one text for spoken descriptions.
     */
    internal fun getAddChannelContentDescription() : String {
        return StringBuilder()
            .append(context?.getString(R.string.add_channel_messge_title))
            .append(". ")
            .append(context?.getString(R.string.add_channel_messge_body))
            .toString()
    }

    /**
     * Moves focus to the button so the remote can act on the empty favorites page right away.
     */
    private fun showEmptyFavorites() {
        stationsRecyclerView.visibility = View.INVISIBLE
        // Each show method hides the source text, but the close methods do not make it visible
        // again.
        sourceText.visibility = View.INVISIBLE
        emptyFavoritesText.visibility = View.VISIBLE
        emptyFavoritesButton.visibility = View.VISIBLE
        emptyFavoritesButton.requestFocus()
    }

    private fun showEmptyRecents() {
        stationsRecyclerView.visibility = View.INVISIBLE
        sourceText.visibility = View.INVISIBLE
        emptyRecentsText.visibility = View.VISIBLE
    }

    private fun showAddChannels() {
        stationsRecyclerView.visibility = View.INVISIBLE
        sourceText.visibility = View.INVISIBLE
        addChannelsText.visibility = View.VISIBLE
    }

    /**
     * Open state is read from the text's visibility; the button is shown and hidden together with
     * it.
     */
    private fun isEmptyFavoritesOpen(): Boolean {
        return emptyFavoritesText.visibility == View.VISIBLE
    }

    private fun closeEmptyFavorites() {
        emptyFavoritesText.visibility = View.GONE
        emptyFavoritesButton.visibility = View.GONE
        stationsRecyclerView.visibility = View.VISIBLE
    }

    private fun isEmptyRecentsOpen(): Boolean {
        return emptyRecentsText.visibility == View.VISIBLE
    }

    private fun closeEmptyRecents() {
        emptyRecentsText.visibility = View.GONE
        stationsRecyclerView.visibility = View.VISIBLE
    }

    private fun isAddChannelsOpen(): Boolean {
        return addChannelsText.visibility == View.VISIBLE
    }

    private fun closeAddChannels() {
        addChannelsText.visibility = View.GONE
        stationsRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Makes both clock formats the same default pattern, chosen by the clock's 24-hour setting, so
     * the displayed form never depends on which format TextClock picks.
     */
    private fun updateMiniGuideClock() {
        // A fresh TextClock supplies the default 12-hour and 24-hour patterns.
        val tempClockTextView = TextClock(context)
        // For example, with 24-hour mode on, both format fields receive the default 24-hour
        // pattern.
        if (onNowTimeText.is24HourModeEnabled) {
            onNowTimeText.format12Hour = tempClockTextView.format24Hour
            onNowTimeText.format24Hour = tempClockTextView.format24Hour
        } else {
            onNowTimeText.format12Hour = tempClockTextView.format12Hour
            onNowTimeText.format24Hour = tempClockTextView.format12Hour
        }
    }

    /**
     * Ignores targets outside 0 until itemCount; for example, with 5 pills, a move from 4 to 5 or
     * from 0 to -1 does nothing.
     */
    private fun movePillSelection(view: HorizontalGridView, nextPillPos: Int) {
        if (nextPillPos >= pillViewAdapter.itemCount) return
        if (nextPillPos < 0) return
        view.setSelectedPositionSmooth(nextPillPos)
    }

    private fun setUpOpeningAnimations() {
        openGuideAnimations = AnimatorInflater.loadAnimator(context,
            R.animator.miniepg_entry) as AnimatorSet
        openGuideAnimations.apply {
            setTarget(fragmentView)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Visibility is set when the animation starts, so the guide appears even after
                    // closeGuide set it GONE.
                    fragmentView.visibility = View.VISIBLE
                }
            })
        }
    }

    private fun setUpClosingAnimations() {
        closeGuideAnimations =
            AnimatorInflater.loadAnimator(context,
                R.animator.miniepg_exit) as AnimatorSet
        closeGuideAnimations.apply {
            setTarget(fragmentView)
            addListener(object : AnimatorListenerAdapter() {
                // The guide closes when the exit animation ends, or at once when it is cancelled.
                private var isCancelled = false

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Reset on each run, so an earlier cancel does not suppress the next normal
                    // close.
                    isCancelled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Animator.cancel calls onAnimationCancel and then onAnimationEnd; the flag
                    // keeps closeGuide from running twice.
                    if (!isCancelled) closeGuide()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    isCancelled = true
                    closeGuide()
                }
            })
        }
    }

    /**
     * Replaces the station grid's accessibility delegate with one built from the current filter's
     * station count, which counts as 0 when no adapter exists.
     */
    internal fun setAccessibilityDelegate() {
        currentFilter?.let { currentFilter ->
            val stationCount = filterToStationsAdapterMap[currentFilter]?.itemCount ?: 0
            // The old delegate is removed before the new one is set.
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(stationsRecyclerView)
            // With no stations, the delegate gives only the no-channels hint, with no collection
            // info.
            val delegate = if (stationCount == 0) {
                AmazonAccessibilityDelegate()
                    .withHintForRemote(resources.getString(R.string.miniguide_no_channels_remote_hint))
            } else {
                AmazonAccessibilityDelegate()
                    .withCollectionInfo(AccessibilityUtils.CollectionInfo(stationCount, 1, false, 1))
                    .withHintForRemote(resources.getString(R.string.miniguide_remote_hint))
            }
            AccessibilityUtils.setAmazonAccessibilityDelegate(stationsRecyclerView, delegate)
            // An empty favorites filter also gives the empty-favorites button the same delegate.
            if (currentFilter.isFavorite && stationCount == 0) {
                AccessibilityUtils.setAmazonAccessibilityDelegate(emptyFavoritesButton, delegate)
            }
        }
    }

    private fun startTrackingCustomerLoadingLatency() {
        logPerformance { "Started tracking customer initial opening delay" }
        UiMetrics.getMiniguideRecentsCustomerLoadDelay().startWithReset()
    }

    /**
     * Stops, reports and resets the timer; it is internal so other classes in the module can end
     * it.
     */
    internal fun finishTrackingCustomerLoadingLatency() {
        logPerformance { "Reported customer initial opening delay" }
        UiMetrics.getMiniguideRecentsCustomerLoadDelay().stopAndReport()
        UiMetrics.getMiniguideRecentsCustomerLoadDelay().resetTime()
    }

    /**
     * The event name is "MiniGuideFilter" plus the display name; stopTrackingCurrentFilter must
     * build the same strings to end this event.
     */
    internal fun startTrackingFocusedFilter(filter: MiniguideFilter) {
        cevicheMetrics.startTrackingEvent("MiniGuideFilter" + filter.displayName,
                                          "MiniGuideFilter",
                                          null,
                                          LiveEventProps.builder().withProvider(filter.displayName))
    }

    /**
     * Sends nothing when no filter is current, so closeGuide calls it before clearing
     * currentFilter.
     */
    internal fun stopTrackingCurrentFilter() {
        currentFilter?.let { filter ->
            cevicheMetrics.stopTrackingEvent("MiniGuideFilter" + filter.displayName,
                                             "MiniGuideFilter",
                                             null,
                                             LiveEventProps.builder().withProvider(filter.displayName))
        }
    }

    /**
     * Labels the click with the current filter and the station's package name; nothing is sent
     * without a current filter.
     */
    internal fun trackTunedStation(station: Station) {
        currentFilter?.let { filter ->
            cevicheMetrics.trackEventClick("MiniGuideStation",
                                           "MiniGuideFilter" + filter.displayName,
                                           LiveEventProps.builder().withProvider(station.packageName))
        }
    }

    /**
     * Same labelling as trackTunedStation, but for focus events.
     */
    internal fun trackFocusedStation(station: Station) {
        currentFilter?.let { filter ->
            cevicheMetrics.trackEventFocus("MiniGuideStation",
                                           "MiniGuideFilter" + filter.displayName,
                                           LiveEventProps.builder().withProvider(station.packageName))
        }
    }

    /**
     * Events the guide's parts report: station clicks and focus, filter loads and changes,
     * creation of a filter's paged station LiveData, and station list updates.
     */
    interface MiniGuideActionCallback {
        fun onStationClicked(station: Station)
        fun onStationFocused(station: Station)
        fun onFiltersLoaded(filters: List<MiniguideFilter>)
        fun onFilterLoadedOrChanged(filter: MiniguideFilter)
        fun onFilterLiveDataCreated(
            filter: MiniguideFilter,
            stations: LiveData<PagedList<StationLineupOrPlaceholder>>
        )

        fun onStationListUpdate()
    }

    companion object

}
