/*
 * Controls the station list's sort order and a separate sorting-mode flag. `toggleSort` flips
 * between alphabetical and number order only when the selected station group supports sorting.
 * Before writing the new order through `sortStations`, it carries the current focus station over
 * as the desired focus. The `isSorting` flag is a read-only `StateFlow`, changed only by
 * `enableSortingMode` and `disableSortingMode` and independent of the sort order itself.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [SortStationListUseCase] is responsible for determining how the app should handle a request to
 * sort the station list, performing validations to do so, and then performing the data source
 * requests necessary to update the station list configuration data source.
 */
class SortStationListUseCase(
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val focusPositionDataSource: FocusPositionDataSource
) {
    /**
     * This is the backing mutable flow. Observers see it only through `isSorting`, so
     * `enableSortingMode` and `disableSortingMode` are its only writers.
     */
    private val _isSorting = MutableStateFlow(false)
    val isSorting: StateFlow<Boolean> = _isSorting.asStateFlow()

    private val selectedSort
        get() = stationListConfigDataSource.selectedSort.value

    private val selectedStationGroup
        get() = selectedStationGroupDataSource.getSelectedStationGroup().value

    /**
     * This is false when no station group is selected, so `toggleSort` leaves the order unchanged
     * in that case.
     */
    private val isSortingSupportedForStationGroup: Boolean
        get() = selectedStationGroup?.let { stationGroupCapabilitiesRepository.isSortSupported(it) }
            ?: false

    fun enableSortingMode() {
        _isSorting.value = true
    }

    fun disableSortingMode() {
        _isSorting.value = false
    }

    /**
     * Returns the order now in effect. For example, `NUMBER` becomes `ALPHABETICAL` and is
     * returned. An unsupported or missing group returns the current order with no write and no
     * focus change. Any order other than these two throws `NotImplementedError`.
     */
    fun toggleSort(): LiveTvSourcesStationGroup.SortOrder {
        val currentSortOrder = selectedSort
        if (!isSortingSupportedForStationGroup) {
            return currentSortOrder
        }
        val toggledSortOrder = when (currentSortOrder) {
            LiveTvSourcesStationGroup.SortOrder.ALPHABETICAL -> LiveTvSourcesStationGroup.SortOrder.NUMBER
            LiveTvSourcesStationGroup.SortOrder.NUMBER -> LiveTvSourcesStationGroup.SortOrder.ALPHABETICAL
            else ->
                throw NotImplementedError("We only support toggling between A-Z and number.")
        }

        // Carry the currently focused station over as the desired focus, so it can keep focus
        // after the list is re-sorted.
        focusPositionDataSource.setDesiredFocusStation(focusPositionDataSource.currentFocusStation.value)

        sortStations(toggledSortOrder)

        logInfo { "toggleSort() -- switched sort order from $currentSortOrder to $toggledSortOrder" }
        return toggledSortOrder
    }

    /**
     * Writes the order directly, without the capability check or the focus carry-over that
     * `toggleSort` applies.
     */
    fun sortStations(sortOrder: LiveTvSourcesStationGroup.SortOrder) {
        logInfo { "sortStations() -- sorting to $sortOrder" }
        stationListConfigDataSource.setSelectedSort(sortOrder)
    }

    /**
     * Always sets `NUMBER`, with no capability check and no change to the desired focus station.
     */
    fun resetStationSortOrder() {
        logInfo { "resetStationSortOrder() - reset station sorting order" }
        stationListConfigDataSource.setSelectedSort(LiveTvSourcesStationGroup.SortOrder.NUMBER)
    }
}
