/*
 * Hosts the station list editor screen. On creation, and again on each new intent, it injects its
 * dependencies from a registered component, reports ingress metrics, resolves the requested
 * station group on the IO scope, and builds each UI piece from a factory over one inflated layout
 * binding. Every UI piece returns a handle kept in a list, so dispose() can tear them down
 * together with both coroutine scopes and the component registration. Lifecycle callbacks pass
 * start, resume, pause and stop on to the live preview, keep the channel-number receiver
 * registered only while resumed, and refresh the repository on restart.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.metrics.ChannelManager2IngressEvent
import com.amazon.tv.livetv.channelmanagement.metrics.Destination
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuUIFactory
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.FallbackToAllFilterUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.ClearSelectionOnFilterChangeUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies.StationListEditorComponent
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListUIFactory
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewUI
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewUIFactory
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllUIFactory
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.NavigateToStationUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.NavigateToStationUseCaseFactory
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.Toaster
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StationListEditorActivity : AppCompatActivity() {
    /**
     * Holds the handle returned by each UI factory; dispose() disposes every handle and then
     * empties the list, so a re-init after onNewIntent starts from an empty list.
     */
    private val disposables: MutableList<DisposableHandle> = mutableListOf()
    /**
     * Kept as a field besides being added to disposables, because the lifecycle callbacks forward
     * onStart, onResume, onPause and onStop to it; it is first assigned in init(), which runs from
     * onCreate before any of those callbacks.
     */
    private lateinit var livePreviewUI: LivePreviewUI
    /**
     * Built in init() around the same remoteNumberInputDataSource instance that onResume registers
     * as a broadcast receiver.
     */
    private lateinit var navigateToStationUseCase: NavigateToStationUseCase
    /**
     * Both injected scopes are cancelled in dispose(); ioScope runs the station group lookup
     * started in init().
     */
    @Inject lateinit var uiScope: CoroutineScope
    @Inject lateinit var ioScope: CoroutineScope
    @Inject lateinit var stationListRepository: LiveStationsWriteBackRepository

    // Injected by StationListEditorComponent in init()
    @Inject
    lateinit var actionMenuUIFactory: ActionMenuUIFactory

    @Inject
    lateinit var selectAllUIFactory: SelectAllUIFactory

    @Inject
    lateinit var stationListEditorUIFactory: StationListEditorUIFactory

    @Inject
    lateinit var filterListUIFactory: FilterListUIFactory

    @Inject
    lateinit var livePreviewUIFactory: LivePreviewUIFactory

    @Inject
    lateinit var navigateToStationUseCaseFactory: NavigateToStationUseCaseFactory

    @Inject
    lateinit var metricRepository: MetricRepository

    @Inject
    lateinit var cevicheMetrics: CevicheMetrics

    @Inject
    lateinit var selectedStationGroupDataSource: SelectedStationGroupDataSource

    @Inject
    lateinit var liveTvSourcesDataSource: LiveTvSourcesDataAdapter

    @Inject
    lateinit var fallbackToAllFilterUseCase: FallbackToAllFilterUseCase

    @Inject
    lateinit var viewFocusRequester: ViewFocusRequester

    @Inject
    lateinit var enablementRepository: EnablementRepository

    @Inject
    lateinit var remoteNumberInputDataSource: RemoteNumberInputDataSource

    @Inject
    lateinit var clearSelectionOnFilterChangeUseCase: ClearSelectionOnFilterChangeUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo { "onCreate()" }
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        logInfo { "init()" }
        // The component must be registered before get().inject(this), and every @Inject field is
        // unusable until that injection has run; dispose() deregisters it again.
        StationListEditorComponent.register()
        StationListEditorComponent.get().inject(this)
        enablementRepository.logCurrentEnablementState()

        // Either extra may be null; both are passed unchanged to the metrics calls and to
        // getStationGroup.
        val source = intent.getStringExtra("source")
        val groupId = intent.getStringExtra("tv_input_id")

        cevicheMetrics.trackStationListEditorIngress(source, groupId)
        metricRepository.report(
            ChannelManager2IngressEvent(
                Destination.STATION_LIST_EDITOR,
                source,
                groupId,
            )
        )

        // Resolve the requested station group on the IO scope and select it if it changed
        ioScope.launch {
            logInfo { "init() - groupId: $groupId" }
            val stationGroup = getStationGroup(groupId)
            stationGroup?.let {
                // The selection and the refresh run only when the resolved group differs from the
                // one already selected, so reopening with the same tv_input_id does not reload the
                // list. A null group does nothing here, because getStationGroup has already
                // rerouted and finished the activity.
                if (selectedStationGroupDataSource.getSelectedStationGroup().value?.qualifiedPackageId != it.qualifiedPackageId) {
                    selectedStationGroupDataSource.setSelectedStationGroup(it)
                    stationListRepository.refresh()
                }
            }
        }

        navigateToStationUseCase = navigateToStationUseCaseFactory.create(remoteNumberInputDataSource)
        val binding = ChannelManagementStationListEditorRootLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every focus target is registered with its view before any UI factory runs below.
        viewFocusRequester.registerFocusableView(ViewFocusTarget.FITLER_LIST, binding.filterListView)
        viewFocusRequester.registerFocusableView(
            ViewFocusTarget.SELECT_ALL_ROW,
            binding.channelManagementSelectAllLayout.root,
        )
        viewFocusRequester.registerFocusableView(
            ViewFocusTarget.STATION_LIST,
            binding.channelManagementStationListEditorListLayout.stationListEditorListView,
        )
        viewFocusRequester.registerFocusableView(
            ViewFocusTarget.ACTION_MENU,
            binding.channelManagementStationListEditorActionMenuLayout.root,
        )
        viewFocusRequester.registerFocusableView(
            ViewFocusTarget.MOVE_MENU,
            binding.channelManagementStationListEditorActionMenuLayout.moveButton,
        )
        viewFocusRequester.registerFocusableView(
            ViewFocusTarget.MOVE_SUBMENU,
            binding.channelManagementRankingModeLayout.root,
        )
        viewFocusRequester.registerFocusableView(
            ViewFocusTarget.SORT_MENU,
            binding.channelManagementStationListEditorActionMenuLayout.sortingButton,
        )

        // Each create call returns a disposable handle. Collecting them here lets dispose()
        // release all UI pieces in one pass.
        disposables.add(stationListEditorUIFactory.create(binding))
        disposables.add(filterListUIFactory.create(binding.filterListView))
        disposables.add(selectAllUIFactory.create(binding.channelManagementSelectAllLayout))
        disposables.add(actionMenuUIFactory.create(binding))
        livePreviewUI = livePreviewUIFactory.create(binding.liveTvPreviewLayout)
        disposables.add(livePreviewUI)
    }

    /**
     * Resolves the group in one of two ways: the literal id "favorite" asks for the favorite
     * group, and any other id is matched against each group's qualifiedPackageId.
     */
    private suspend fun getStationGroup(groupId: String?): LiveTvSourcesStationGroup? {
        logInfo { "getStationGroup() - groupId: $groupId" }
        return (
            if (groupId == "favorite") {
                liveTvSourcesDataSource.getFavoriteStationGroup()
            } else {
                liveTvSourcesDataSource.getStationGroups().find { it.qualifiedPackageId == groupId }
            }
            ?: run {
                logError { "getStationGroup() - Failed to find station group: $groupId. Rerouting to Sources UI" }
                ActivityStarter.startToManageStationGroupsV2(
                    this,
                    `MetricConstants$Ingress`.CHANNEL_MANAGEMENT.getName(),
                    false,
                )
                finish()
                null
            }
        )
    }

    /**
     * setIntent must come before init(), because init() reads the "source" and "tv_input_id"
     * extras from intent. dispose() runs first so the old handles, scopes and component
     * registration are released before init() creates new ones.
     */
    override fun onNewIntent(data: Intent) {
        logInfo { "onNewIntent()" }
        super.onNewIntent(data)
        setIntent(data)
        dispose()
        init()
    }

    override fun onStart() {
        logInfo { "onStart()" }
        super.onStart()
        livePreviewUI.onStart()
    }

    override fun onRestart() {
        logInfo { "onRestart()" }
        super.onRestart()
        logInfo { "Applying Refresh" }
        // onRestart only follows onStop, so the station list is reloaded each time the screen
        // comes back after being hidden.
        stationListRepository.refresh()
    }

    override fun onResume() {
        logInfo { "onResume()" }
        super.onResume()
        livePreviewUI.onResume()
        // The receiver is registered here and unregistered in onPause, so it exists only while the
        // activity is resumed. The two calls must stay paired, because unregistering a receiver
        // that is not registered throws.
        registerReceiver(
            remoteNumberInputDataSource,
            IntentFilter("com.amazon.tv.livetv.intent.channelmanager.navigation.channelnumber"),
        )
    }

    override fun onPause() {
        logInfo { "onPause()" }
        super.onPause()
        livePreviewUI.onPause()
        unregisterReceiver(remoteNumberInputDataSource)
        // The toast is checked on every pause, so leaving the screen while a write-back is still
        // running produces the toast.
        displayInProgressToastIfIncomplete()
    }

    override fun onStop() {
        logInfo { "onStop()" }
        super.onStop()
        livePreviewUI.onStop()
    }

    override fun onDestroy() {
        logInfo { "onDestroy()" }
        // Releases the UI handles, the scopes and the component before the framework finishes
        // destroying the activity.
        dispose()
        super.onDestroy()
    }

    private fun dispose() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        // Cancelling the scopes stops a station group lookup that is still pending.
        uiScope.cancel()
        ioScope.cancel()
        StationListEditorComponent.deregister()
    }

    /**
     * Shows a long toast only when the repository's lastJob exists and is still active; a null or
     * completed job shows nothing. The message is the headline string and the body string joined
     * by a newline.
     */
    private fun displayInProgressToastIfIncomplete() {
        val lastJob = stationListRepository.lastJob
        if (lastJob?.isActive == true) {
            Toaster.toast(applicationContext,
                getString(R.string.channel_mng_detail_update_in_progress_toast_headline)
                        + "\n" + getString(R.string.channel_mng_detail_update_in_progress_toast_copy),
                Toast.LENGTH_LONG)
        }
    }
}
