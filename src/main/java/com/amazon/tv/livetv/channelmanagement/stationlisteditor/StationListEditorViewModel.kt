/*
 * Turns the station list editor's data sources into UI state and routes fast-scroll key presses
 * and list refreshes into focus requests. The selected station group, the repository's loading
 * flag and sorted, filtered stations, the preview flag and the selected filter become flows of
 * list items, titles and hints. Both handlers read the focus state held by focusPositionDataSource
 * and write a new target back through setDesiredFocusStation.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.content.res.Resources
import android.view.KeyEvent

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListItem
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.SuperFastScrollUseCase
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.mapStateIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Flows built with stateIn or mapStateIn run in viewModelScope, which LiveViewModel creates from
 * the given scope.
 */
class StationListEditorViewModel(
    scope: CoroutineScope,
    private val listAdapter: StationListAdapter,
    private val resources: Resources,
    private val viewFocusRequester: ViewFocusRequester,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val superFastScrollUseCase: SuperFastScrollUseCase,
    private val livePreviewDataSource: LivePreviewDataSource,
    private val rankSelectedStationsUseCase: RankSelectedStationsUseCase,
    internal val stationGroupDisplayNameResolver: StationGroupDisplayNameResolver,
    private val stationListConfigDataSource: StationListConfigDataSource,
) : LiveViewModel(scope) {
    /**
     * Reads the selected group's current value directly, so each read reflects the latest
     * selection rather than a value captured earlier.
     */
    private val stationGroup: LiveTvSourcesStationGroup? get() = selectedStationGroupDataSource.getSelectedStationGroup().value

    /**
     * The emitted group is ignored and reread through stationGroup; when no group is selected,
     * orEmpty turns the null name into an empty string.
     */
    val stationGroupName: Flow<String> = selectedStationGroupDataSource.getSelectedStationGroup().map { _ ->
        stationGroup?.let { group -> stationGroupDisplayNameResolver.resolveDisplayName(group) }
            .orEmpty()
    }

    /**
     * While loading, or when the station list is null, the list holds a single loading item. An
     * empty result becomes a single zero-stations item. Otherwise each station is wrapped with its
     * index, so three stations get positions 0, 1 and 2. Eager sharing starts collecting at once,
     * with the loading item as the initial value.
     */
    val stations: StateFlow<List<StationListItem>> = stationListRepository.isLoading.combine(
        stationListRepository.currentSortedFilteredStations
    ) { isLoading: Boolean, sortedFilteredStations: List<LiveStation>? ->
        if (isLoading || sortedFilteredStations == null) {
            listOf(StationListItem.LoadingStations())
        } else {
            sortedFilteredStations.mapIndexed { i: Int, station: LiveStation ->
                StationListItem.Station(station, i, station.displayNumber)
            }.takeUnless { it.isEmpty() }
                ?: listOf(StationListItem.ZeroStations())
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf(StationListItem.LoadingStations()))

    /**
     * Holds a string resource id, not text: with preview enabled it offers the hide hint,
     * otherwise the show hint.
     */
    val livePreviewHint: StateFlow<Int> = livePreviewDataSource.isPreviewEnabled.mapStateIn(viewModelScope) {
        if (it) R.string.station_list_hide_preview_hint
        else R.string.station_list_show_preview_hint
    }

    /**
     * The hint is empty unless the selected group is a favorite group. The ALL filter then picks
     * the edit-favorites hint, and any other filter picks the select-channels-to-favorites hint.
     */
    val selectEditFavoritesHint: Flow<String> = combine(
        selectedStationGroupDataSource.getSelectedStationGroup(),
        stationListConfigDataSource.selectedFilter
    ) { selectedGroup, selectedFilter ->
        when {
            selectedGroup == null -> ""
            !selectedGroup.isFavorite -> ""
            selectedFilter == LiveStationFilter.ALL -> resources.getString(R.string.select_edit_favorites_hint)
            else -> resources.getString(R.string.select_channels_to_favorites_hint)
        }
    }

    val livePreviewHintVisibility: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val desiredFocusStation: SharedFlow<LiveStation?> = focusPositionDataSource.desiredFocusStation
    private val isRanking = rankSelectedStationsUseCase.isRanking

    /**
     * Returns true only when the key is a fast-scroll event that lands on a real station; every
     * other case returns false.
     */
    fun handleKeyEvent(keyEvent: KeyEvent, groupId: Int): Boolean {
        if (rankSelectedStationsUseCase.isRanking.value) {
            // currently ranking stations - disable all station navigation gesture control
            return false
        }
        val handled = if (!superFastScrollUseCase.isFastScrollEvent(keyEvent)) {
            false
        } else {
            val stations = listAdapter.currentList
            val currentFocusStation = focusPositionDataSource.currentFocusStation.value
            // With no focused station, scrolling starts from index 0. If the focused station is
            // missing from the adapter's list, indexOfFirst yields -1, and that value is passed
            // on.
            val currentFocusedStationIndex = if (currentFocusStation == null) {
                0
            } else {
                // List item ids are compared as strings against the station's id.
                stations.indexOfFirst { it.id.toString() == currentFocusStation.id }
            }
            val newFocusPosition = superFastScrollUseCase.getScrollPosition(
                keyEvent,
                currentFocusedStationIndex,
                groupId
            )
            // A target position holding a loading or zero-stations item gives no station, so the
            // event counts as unhandled.
            val newFocusedStation = newFocusPosition?.let { stations[it] as? StationListItem.Station }?.station
            newFocusedStation?.let { station ->
                focusPositionDataSource.setDesiredFocusStation(station)
                // For example, when focus is already on index 0 and DPAD_UP maps to position 0,
                // the desired focus is still set, and focus then moves to the select-all row.
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                    currentFocusedStationIndex == 0 &&
                    newFocusPosition == 0
                ) {
                    // special behavior -- user is already at beginning of list, scroll up moves selection to select all
                    viewFocusRequester.requestSelectAllRowFocus()
                }
                true
            } ?: false
        }
        return handled
    }

    fun handleListRefresh(hasListFocus: Boolean) {
        val currentFocusStation = focusPositionDataSource.currentFocusStation.value
        // Takes the most recently replayed desired station, or null when the shared flow has
        // replayed nothing.
        val desiredFocusStation = desiredFocusStation.replayCache.firstOrNull()
        // The desired station wins over the current one, so a pending focus request survives a
        // list refresh.
        val targetFocusStation =
            desiredFocusStation ?: currentFocusStation
        logInfo { "handleListRefresh() - current: ${currentFocusStation?.id}" }
        logInfo { "handleListRefresh() - desired: ${desiredFocusStation?.id}" }
        logInfo { "handleListRefresh() - target: ${targetFocusStation?.id}" }

        // When the list lacks focus, the target is always pushed, even if it is null.
        if (!hasListFocus) {
            // If the list is not currently in focus, snap focus to the target station.
            logInfo { "handleListRefresh() - list is not currently in focus, forcing refocus on ${targetFocusStation?.displayName}" }
            focusPositionDataSource.setDesiredFocusStation(targetFocusStation)
        } else if (currentFocusStation?.id != desiredFocusStation?.id) {
            // otherwise, if the list still has focus, and the current/desired focus station has changed,
            // then we send desired focus again to force focus
            logInfo { "handleListRefresh() - focus mismatch, forcing refocus on ${targetFocusStation?.displayName}" }
            focusPositionDataSource.setDesiredFocusStation(targetFocusStation)
        } else {
            // otherwise, we assume the list is in focus and does not need adjustment
            logInfo { "handleListRefresh() - no focus change necessary" }
        }
    }
}
