/*
 * Drives a Compose tile row of recommended stations from four sources: Android lifecycle events,
 * guide pill selection, station-favorite notifications and context menu actions. Each source
 * requests a refresh, and refreshRecommendations then does one of three things: it replaces the
 * current coroutine job, queues one follow-up behind a running pill-change job, or drops the
 * request. A refresh job fetches a flow of stations for the selected pill and writes each emission
 * into _tileRowData. The composable renders that data, and a collector watches it: data with
 * stations schedules the next refresh for when the earliest current program ends, while empty data
 * hides the row. Collectors and the notification listener are started in onStart and torn down in
 * onStop, and the selected index and row data are state flows shared with the composable.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.LiveCardTileRowComponent
import com.amazon.tv.livetv.core.TileRowInteraction
import com.amazon.tv.livetv.core.common.focusPropagator
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.core.models.StationTile
import com.amazon.tv.livetv.core.models.TileRowData
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.GuideManager.InitialEpgFocusState
import com.amazon.tv.livetv.guide.GuideManager.InitialFocusEventListener
import com.amazon.tv.livetv.guide.contextmenu.v2.RecommendationRowContextMenuPresenter
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.metrics.model.BrowseRowInteractionAction
import com.amazon.tv.livetv.metrics.model.BrowseRowInteractionEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.toVisibleOrGone
import com.amazon.tv.livetv.weblab.EnablementRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Handles data-binding, click events, and lifecycle of the recommendation row. It responds to
 * updates to the selected guidePill, requests recommendations via the recommendation row adapter,
 * and publishes the resulting tile models that are bound to the recommendation row tiles by the
 * tile row.
 */
class RecommendationRowLayoutContainer @AssistedInject constructor(
        @Assisted internal val guideManager: GuideManager,
        @Assisted private val tileRowView: ComposeView,
        @Assisted private val scope: CoroutineScope,
        @Assisted private val guidePillsViewModel: Lazy<GuidePillsViewModel>,
        @Assisted private val context: Context,
        @Assisted private val onCompositionComplete: () -> Unit,
        private val recommendationRowAdapter: RecommendationRowAdapter,
        private val timeProvider: dagger.Lazy<TimeProvider>,
        private val metricsRepository: MetricRepository,
        private val liveTvContentServiceClient: LiveTvContentServiceClient,
        internal val  operatorNameDataSource: OperatorNameDataSource,
        featureEnablementProvider: FeatureEnablementProvider,
        cm2EnablementRepository: EnablementRepository
) : LifecycleEventObserver, InitialFocusEventListener {

    /**
     * Starting value of the row: the default title with no stations, so the first collection in
     * onStart sees an empty row.
     */
    private val initialTileRowData = TileRowData(
            context.getString(R.string.recommendations_row_title),
            emptyList()
    )
    /**
     * Written by refresh jobs on the IO dispatcher; the composable and the collector started in
     * onStart read it through tileRowData.
     */
    internal val _tileRowData = MutableStateFlow(initialTileRowData)

    private val tileRowData = _tileRowData.asStateFlow()

    /**
     * Index of the selected tile, reset to 0 on a pill change or on some initial focus states, and
     * reported as the metric value when a tile is clicked.
     */
    internal val _selectedIndexState = MutableStateFlow(0)
    private val selectedIndexState: StateFlow<Int> = _selectedIndexState
    /**
     * Given the adapter and the guide manager so it can act on a station from the menu; onStop
     * closes its last menu, and its callback feeds refresh events back into
     * refreshRecommendations.
     */
    private val recommendationRowContextMenuPresenter =
            RecommendationRowContextMenuPresenter(
                    recommendationRowAdapter,
                    featureEnablementProvider,
                    cm2EnablementRepository,
                    guideManager,
            )
    /**
     * The latest launched refresh. A replacement either cancels it first or is launched after it
     * has completed.
     */
    internal var refreshJob: RecommendationsRefreshJob? = null
    /**
     * At most one event waiting for the running pill-change job; while it is non-null, further
     * non-pill requests during that job are ignored.
     */
    private var queuedEvent: RecommendationsRefreshEvent? = null
    /**
     * Collector coroutines from onStart, kept so onStop can cancel them and a later onStart does
     * not run duplicate collectors.
     */
    private val startedCollectorJobs = mutableListOf<Job>()


    init {
        // Registers at construction, so initial focus callbacks can arrive before any lifecycle
        // event has started the row.
        guideManager.registerInitialFocusEventListener(this)
    }

    /**
     * Any other state, including null, keeps the current selection.
     */
    override fun onInitialEpgFocus(state: InitialEpgFocusState?) {
        when (state) {
            InitialEpgFocusState.FOCUS_TO_PILLS,
            InitialEpgFocusState.FOCUS_TO_STATION_LIST_CHANNEL_FROM_INTENT -> {
                // Reset the recommendations row selection when the initial focus goes to the
                // pills or to a station requested by an intent.
                logInfo { "onInitialEpgFocus: $state -- resetting selected index." }
                updateSelectedIndex(0)
            }
            else ->
                logInfo { "onInitialEpgFocus: $state -- keeping selected index." }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // When the row is disabled, every event, including ON_STOP and ON_DESTROY, only hides the
        // row; nothing is started or torn down.
        if (!guideManager.isRecommendationRowEnabled()) {
            setVisibility(false)
            return
        }

        logInfo { "onStateChanged: $event" }
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onStart() {
        logInfo { "onStart" }
        // Each start sets fresh content; the composable gets the read-only flows plus callbacks
        // into this class for interactions, selection changes and composition completion.
        tileRowView.setContent {
            LiveCardTileRowComponent(
                tileRowData = tileRowData,
                selectedIndexState = selectedIndexState,
                onCompositionComplete = ::onRowCompositionComplete,
                interactionHandler = RecommendationRowInteractionHandler(this),
                updateSelectedIndex = ::updateSelectedIndex,
            )
        }

        // Every emission of the selected pill resets the selection and launches a pill-change
        // refresh, which cancels any running refresh.
        startedCollectorJobs += scope.launch {
            guidePillsViewModel.value.currentlySelectedPill.collect {
                onCurrentlySelectedGuidePillChanged()
            }
        }
        startedCollectorJobs += scope.launch {
            // Because tileRowData is a StateFlow, collection begins with its current value; at
            // first that is the empty initial data, which hides the row until a refresh returns
            // stations.
            tileRowData.collect { data ->
                if (data.stations.isNotEmpty()) {
                    onNewTileRowDataWithStations(data)
                } else {
                    onNewTileRowDataWithoutStations()
                }
            }
        }
        // Removed again in onStop with the same URI; each invalidation triggers a
        // STATION_FAVORITED refresh.
        liveTvContentServiceClient.addNotificationListener(stationFavoriteTagChangeNotificationListener, STATION_FAVORITED_URI)
    }

    /**
     * Reports that recommendations are available and schedules a refresh for when the earliest
     * current program of the row ends.
     */
    internal fun onNewTileRowDataWithStations(data: TileRowData) {
        Testemetry.get().emitTracedCheckpoint(
                CheckpointData(RecommendationRowCheckpoint.KPI_RecommendationRowLayoutContainer_onRowCompositionStarted)
        ).use {
            guideManager.onRecommendationDataAvailabilityChanged(true)
            logInfo { "New tile row data with ${data.stations.size} stations." }
            // Example: if the earliest current program ends in 300000 ms, the next PROGRAM_EXPIRED
            // refresh waits that long; while a pill-change job is still collecting, this request
            // is queued instead.
            refreshRecommendations(
                    needsRefetch = RecommendationsRefreshEvent.PROGRAM_EXPIRED,
                    noEarlierThanMs = data.stations.getNearestProgramExpiration()
            )
        }
    }

    internal fun onNewTileRowDataWithoutStations() {
        // Also runs for the initial empty value, so the guide manager is told there is no data
        // before the first fetch finishes.
        guideManager.onRecommendationDataAvailabilityChanged(false)
        setVisibility(false)
        logInfo { "New tile row data without stations -- hiding the row." }
    }

    /**
     * Refreshes the recommendations row if the selected guidePill value has changed.
     */
    internal fun onCurrentlySelectedGuidePillChanged() {
        Testemetry.get().emitTracedCheckpoint(
                CheckpointData(RecommendationRowCheckpoint.KPI_RecommendationRowLayoutContainer_onCurrentlySelectedGuidePillChanged)
        ).use {
            // A new pill shows a different list, so the old tile index no longer applies.
            updateSelectedIndex(0)
            refreshRecommendations(needsRefetch = RecommendationsRefreshEvent.SELECTED_GUIDE_PILL_CHANGED)
        }
    }

    private fun onResume() {
        logInfo { "onResume" }
        // If a pill-change refresh is still active, this request is queued behind it rather than
        // cancelling it.
        refreshRecommendations(needsRefetch = RecommendationsRefreshEvent.ACTIVITY_ON_RESUME)
    }

    private fun onStop() {
        logInfo { "onStop" }
        // Stops the refresh job and both collectors; onStart launches new collectors on the next
        // start.
        refreshJob?.cancel()
        startedCollectorJobs.forEach { it.cancel() }
        startedCollectorJobs.clear()
        liveTvContentServiceClient.removeNotificationListener(stationFavoriteTagChangeNotificationListener, STATION_FAVORITED_URI)
        recommendationRowContextMenuPresenter.closeLastContextMenu()
    }

    private fun onDestroy() {
        logInfo { "onDestroy" }
        // Releases the Compose content set in onStart.
        tileRowView.disposeComposition()
    }

    private fun refreshRecommendations(
            needsRefetch: RecommendationsRefreshEvent,
            noEarlierThanMs: Long = 0L
    ) {
        logInfo { "Refresh requested: $needsRefetch" }

        when {
            // A pill change always wins: it cancels whatever is running and discards any queued
            // event.
            needsRefetch == RecommendationsRefreshEvent.SELECTED_GUIDE_PILL_CHANGED -> {
                cancelRunningJobsAndLaunchNewRefreshJob(needsRefetch, noEarlierThanMs)
            }
            // Any other event replaces the current job unless a pill-change job is still active.
            // Example: if refreshJob is a finished pill-change job, isActive is false, so
            // ON_RESUME launches immediately.
            refreshJob?.event != RecommendationsRefreshEvent.SELECTED_GUIDE_PILL_CHANGED ||
                    refreshJob?.isActive != true -> {
                cancelRunningJobsAndLaunchNewRefreshJob(needsRefetch, noEarlierThanMs)
            }
            // A pill-change job is running and nothing is queued yet, so this event waits for that
            // job to finish.
            queuedEvent == null -> {
                queueNextJob(needsRefetch, noEarlierThanMs)
            }
            else -> {
                // One event is already queued, so this request is dropped; the queued one still
                // runs after the job.
                logInfo {
                    "$queuedEvent::${refreshJob?.event}::${refreshJob?.id}" +
                            " -- ignoring request to launch $needsRefetch."
                }
            }
        }
    }

    private fun cancelRunningJobsAndLaunchNewRefreshJob(
            needsRefetch: RecommendationsRefreshEvent,
            noEarlierThanMs: Long
    ) {
        // Clearing queuedEvent here also makes any pending completion handler from queueNextJob
        // see a different job and skip its relaunch.
        refreshJob?.cancel()
        queuedEvent = null
        refreshJob = launchRefreshRecommendationsJob(needsRefetch, noEarlierThanMs)
    }

    private fun queueNextJob(
            queuedEvent: RecommendationsRefreshEvent,
            noEarlierThanMs: Long
    ) {
        // The parameter shadows the field, so the field is set through this.
        this.queuedEvent = queuedEvent
        logInfo {
            "There's an active refresh job " +
                    "[${refreshJob?.event}::${refreshJob?.id}] -- " +
                    "queuing $queuedEvent..."
        }
        // Captured so the handler can tell whether the job it waited on is still the current one
        // when it fires.
        val completedJob = refreshJob
        // A completion handler runs on the thread that completes the job, so the relaunch is
        // posted to the main dispatcher before it touches refreshJob and queuedEvent.
        refreshJob?.invokeOnCompletion { exception ->
          scope.launch(Dispatchers.Main) {
            // A newer job replaced the one being waited on; that replacement already cleared
            // queuedEvent, so nothing is relaunched.
            if (refreshJob !== completedJob) return@launch
            // A null cause means the job finished normally; a cancelled or failed job drops the
            // queued event.
            if (exception == null) {
                // Uses the delay captured when the event was queued, so the wait is counted from
                // this launch rather than from when the event was queued.
                val newJob = launchRefreshRecommendationsJob(
                        needsRefetch = queuedEvent,
                        noEarlierThanMs = noEarlierThanMs
                )
                logInfo { "Launched queued $queuedEvent as [${newJob.id}] after [${refreshJob?.id}]." }
                refreshJob = newJob
            } else {
                logInfo { "Refresh job [${refreshJob?.id}] did not complete -- dropping queued $queuedEvent." }
            }
            // Qualified to reach the field, since queuedEvent here is the parameter.
            this@RecommendationRowLayoutContainer.queuedEvent = null
          }
        }
    }

    private fun launchRefreshRecommendationsJob(
            needsRefetch: RecommendationsRefreshEvent,
            noEarlierThanMs: Long
    ): RecommendationsRefreshJob {
        // The id is only used to tell jobs apart in log lines.
        val jobId = UUID.randomUUID()
        return RecommendationsRefreshJob(
                id = jobId,
                event = needsRefetch,
                job = scope.launch(Dispatchers.IO) {

                    // Read once at launch so the fetch and the row title both use the same pill.
                    val guidePillId = currentlySelectedPill
                    try {
                        // Each ensureActive stops the job between steps once it is cancelled, so a
                        // replaced job does not fetch or publish stale stations.
                        ensureActive()
                        logInfo { "[$needsRefetch::$jobId] waiting ${noEarlierThanMs}ms before refreshing." }
                        // Only PROGRAM_EXPIRED requests pass a non-zero wait; all other requests
                        // use the default 0, which does not suspend.
                        delay(noEarlierThanMs)

                        ensureActive()
                        logInfo { "[$needsRefetch::$jobId] fetching recommendations." }
                        val recommendationsFlow = recommendationRowAdapter.getRecommendations(
                                10,
                                guidePillId,
                                guidePillsViewModel.value.allGuidePills
                        )
                        ensureActive()
                        logInfo { "[$needsRefetch::$jobId] collecting recommendations for $guidePillId." }
                        // Collection keeps the job active for as long as the flow emits, and each
                        // list replaces the whole row data, using the title for the captured pill.
                        recommendationsFlow.collect { stations ->
                            ensureActive()
                            _tileRowData.value = TileRowData(toRecommendationsRowTitle(guidePillId), stations)
                        }
                    } catch (tce: kotlinx.coroutines.CancellationException) {
                        // Cancellation is logged and not rethrown; the job itself still ends as
                        // cancelled, which is what a queued completion handler sees.
                        logInfo { "[$needsRefetch::$jobId] refresh for $guidePillId cancelled." }
                    } finally {
                        logInfo { "[$needsRefetch::$jobId] refresh for $guidePillId finished." }
                    }
                }
        )
    }

    /**
     * Entry point for interactions from the composable; only tile row interactions are acted on,
     * and anything else is logged.
     */
    internal fun handleViewInteraction(
            interaction: ViewInteraction,
            manager: GuideManager
    ) {
        when (interaction) {
            is TileRowInteraction -> handleTileRowInteraction(interaction, manager)
            else -> logDebug { "Unhandled view interaction: $interaction" }
        }
    }

    private fun handleTileRowInteraction(
            interaction: TileRowInteraction,
            manager: GuideManager
    ) {
        when (interaction) {
            is TileRowInteraction.TileClicked -> {
                logDebug { "Tile clicked: $interaction" }
                // The metric records the current pill id and the selected tile index at the time
                // of the click.
                val event = BrowseRowInteractionEvent(
                        browseRowInteractionAction = BrowseRowInteractionAction.CARD_CLICKED,
                        selectedFilterName = currentlySelectedPill.guidePillId,
                        metricValue = selectedIndexState.value.toLong(),
                )
                metricsRepository.report(event)
                manager.navigateToFullScreenPlayer(
                    tileRowView.context,
                    interaction.tile.contentId.toLong()
                )
            }
            is TileRowInteraction.TileFocusChanged -> if (interaction.hasFocus) {
                // Only gaining focus is handled. The station is looked up by id for the current
                // pill and shown in the mini detail; a missing station is only logged.
                recommendationRowAdapter.getStation(interaction.tile.stationId, currentlySelectedPill)
                        ?.let { manager.updateMiniDetail(it) }
                        ?: logError { "No station found for focused tile: $interaction" }
            }
            is TileRowInteraction.TileRowEgress -> manager.onTileRowEgress(
                    interaction.direction
            )
            is TileRowInteraction.TileMenuButtonInteraction ->
                recommendationRowAdapter.getStation(interaction.tile.stationId, currentlySelectedPill)
                    ?.let { station ->
                        manager.onContextMenuLaunched()
                        // The presenter's callback passes a refresh event, which goes through the
                        // same replace-or-queue rules as other requests.
                        recommendationRowContextMenuPresenter.onMenuButtonUp(context, scope, station) {
                            refreshRecommendations(it)
                        }
                    }
                        ?: logError { "No station found for menu button interaction: $interaction" }
        }
    }

    /**
     * Reads the view model's current value on each access; the lazy view model is created on first
     * use.
     */
    internal val currentlySelectedPill: GuidePill get() = guidePillsViewModel.value.currentlySelectedPill.value

    @SuppressLint("RestrictedApi")
    @RestrictTo(RestrictTo.Scope.SUBCLASSES, RestrictTo.Scope.TESTS)
    internal fun updateSelectedIndex(index: Int) {
        logDebug { "Updating selected index to $index." }
        // Shared with the composable, which both reads this flow and calls back here when the user
        // moves the selection.
        _selectedIndexState.value = index
    }

    private fun setVisibility(visible: Boolean) {
        logDebug { "Setting row visibility to $visible." }
        tileRowView.visibility = visible.toVisibleOrGone()
    }

    /**
     * Returns the time until the earliest current program ends, never below zero.
     */
    private fun List<StationTile>.getNearestProgramExpiration(): Long {
        // Example: tiles ending at now+120000 and now+60000 give 60000. A program that has already
        // ended gives a negative difference, which is coerced to 0, so the refresh runs at once.
        val currentTime = timeProvider.get().currentSystemTimeMillis
        return (this.asSequence()
                .map { it.currentProgramEndTime.getAsMillis() }
                .minOrNull()
                ?: 0L)
                .minus(currentTime)
                .coerceAtLeast(minimumValue = 0L)
    }

    /**
     * The ALL pill uses the generic title; any other value, including null, is passed to the view
     * model for its display name.
     */
    internal fun toRecommendationsRowTitle(pill: GuidePill?): String = if (pill == GuideFilter.ALL) {
        context.getString(R.string.recommendations_row_title)
    } else {
        guidePillsViewModel.value.getPillDisplayName(pill)
    }

    /**
     * Calls the provided callback once the recommendation row's composition is complete.
     */
    internal fun onRowCompositionComplete() {
        // The callback runs inside the traced checkpoint, and use closes the checkpoint after the
        // callback returns.
        Testemetry.get().emitTracedCheckpoint(
                CheckpointData(RecommendationRowCheckpoint.KPI_RecommendationRowLayoutContainer_onRowCompositionComplete)
        ).use {
            onCompositionComplete()
        }
    }
    companion object{
        private const val STATION_FAVORITED_URI = "livetv://station/on-now"

        /**
         * Delegates every Job member to the wrapped coroutine job, adding the triggering event and
         * id that refreshRecommendations inspects and logs.
         */
        internal class RecommendationsRefreshJob(
                val id: UUID, val event: RecommendationsRefreshEvent, private val job: Job
        ) : Job by job
    }
    private val stationFavoriteTagChangeNotificationListener = object: LiveTvContentServiceClient.NotificationListener(){
        // Registered in onStart and removed in onStop, so invalidations only refresh the row while
        // it is started.
        override fun onInvalidate(uri: String) {
                logInfo{
                    "Station favorite tag changed: $uri"
                }
            refreshRecommendations(RecommendationsRefreshEvent.STATION_FAVORITED)
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * Supplies the per-screen arguments; the remaining constructor parameters come from
         * injection.
         */
        fun create(
                guideManager: GuideManager,
                tileRowView: ComposeView,
                scope: CoroutineScope,
                guidePillsViewModel: Lazy<GuidePillsViewModel>,
                context: Context,
                onCompositionComplete: () -> Unit
        ): RecommendationRowLayoutContainer
    }

}
