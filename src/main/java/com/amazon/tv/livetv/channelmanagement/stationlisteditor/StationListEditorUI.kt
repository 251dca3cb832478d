/*
 * Connects a station-list editor screen to its view model. Construction builds a main-thread
 * coroutine scope and passes it, with the list adapter, to the factory. It then configures the
 * grid and starts collectors in the view model's scope. Station lists are submitted to the
 * adapter, and after each diff is applied the UI tells the view model whether any row held focus.
 * Other flows move the selection to a requested station and fill the group name, favorites hint
 * and live-preview hint views.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.content.res.Resources
import android.view.View
import androidx.core.view.children
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.view.AccessibleVerticalGridView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class StationListEditorUI(
    private val viewBinding: ChannelManagementStationListEditorRootLayoutBinding,
    stationListEditorViewModelFactory: StationListEditorViewModelFactory,
    private val stationListAdapter: StationListAdapter,
    private val resources: Resources
) : DisposableHandle {
    private val stationListView: AccessibleVerticalGridView = viewBinding.channelManagementStationListEditorListLayout.stationListEditorListView
    private val itemMargin = resources.getDimensionPixelSize(R.dimen.cm2_station_list_item_margin)
    private val itemHeight = resources.getDimensionPixelSize(R.dimen.cm2_station_list_row_height)
    /**
     * The SupervisorJob stops one failing child coroutine from cancelling its siblings, and
     * Dispatchers.Main keeps the work on the UI thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    private val viewModel: StationListEditorViewModel = stationListEditorViewModelFactory.create(coroutineScope, stationListAdapter)

    /**
     * Property initializers above run first, so the view model and dimensions exist before any
     * collector starts.
     */
    init {
        logInfo { "init()" }
        initListAdapter()
        initViewBindings()
        initLivePreviewHint()
    }

    private fun initListAdapter(): Job = with(viewModel) {
        stationListView.apply {
            adapter = stationListAdapter
            setNumColumns(1)
            
            setItemMargin(itemMargin)
            // Without an item animator, rows update in place on each list submission instead of
            // animating.
            itemAnimator = null
            // The focused row aligns one row height minus a margin from the edge; for example, a
            // 100px row with a 10px margin gives a 90px offset.
            windowAlignmentOffset = itemHeight - itemMargin
            windowAlignment = 1
            // Every key event, along with the current item count, goes to the view model, whose
            // result decides whether the grid consumes the key.
            setOnKeyInterceptListener {
                handleKeyEvent(it, stationListAdapter.itemCount)
            }
        }

        viewModelScope.launch {
            desiredFocusStation.collectLatest {
                logInfo { "collect desiredFocusStation() - ${it?.displayName}" }
                scrollAndFocus(it)
            }
        }

        viewModelScope.launch {
            stations.collectLatest {
                logInfo { "collectStations() - submitting data" }
                // The callback fires only after the diff is committed. Posting defers the focus
                // check until the rows have been laid out, so the check sees the new children.
                stationListAdapter.submitList(it) {
                    logInfo { "collectStations() - submission complete" }
                    stationListView.post {
                        val hasFocus = stationListView.children.any { it.hasFocus() }
                        handleListRefresh(hasFocus)
                    }
                }
            }
        }
    }

    private fun scrollAndFocus(station: LiveStation?) {
        logInfo { "scrollAndFocus() - ${station?.displayName}" }
        val stationPosition = getStationPosition(station)
        logInfo { "scrollAndFocus() - scrolling and focusing at position: $stationPosition" }
        stationListView.setSelectedPosition(stationPosition, 0)
    }

    /**
     * Matches by comparing each item's id as a string with the station's id. A null station or no
     * match returns 0, the top row, so scrolling always has a valid target.
     */
    private fun getStationPosition(station: LiveStation?): Int {
        logInfo { "getStationPosition() - ${station?.displayName}" }
        if (station == null) {
            logInfo { "getStationPosition() - null, returning 0" }
            return 0
        }
        
        val itemCount = stationListAdapter.currentList
        logInfo { "getStationPosition() - itemCount: ${itemCount.size}" }
        val targetStation = itemCount.find { it.id.toString() == station.id }
        logInfo { "getStationPosition() - target: ${targetStation?.id}" }
        val returnIndex = if (targetStation != null) itemCount.indexOf(targetStation) else 0
        logInfo { "getStationPosition() - returning index: $returnIndex" }
        return returnIndex
    }

    /**
     * Group name changes are collected one after another, while hint updates use collectLatest.
     */
    private fun initViewBindings(): Job = with(viewModel) {
        viewModelScope.launch {
            stationGroupName.collect {
                viewBinding.stationListEditorStationGroupName.text = it
            }
        }
        viewModelScope.launch {
            selectEditFavoritesHint.collectLatest {
                viewBinding.stationListEditorSelectFavoritesHint.text = it
            }
        }
    }

    private fun initLivePreviewHint(): Job = with(viewModel) {
        viewModelScope.launch {
            livePreviewHintVisibility.collect {
                // False uses GONE rather than INVISIBLE, so the hint takes no layout space.
                val visibility = if (it) {
                    View.VISIBLE
                }
                else {
                    View.GONE
                }

                viewBinding.stationListEditorLivePreviewHint.visibility = visibility
            }
        }

        viewModelScope.launch {
            livePreviewHint.collect {
                viewBinding.stationListEditorLivePreviewHint.setText(it)
            }
        }
    }

    /**
     * Cleanup is left entirely to the view model.
     */
    override fun dispose() {
        viewModel.dispose()
    }
}
