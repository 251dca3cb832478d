/*
 * Works out the select-all state for the station editor's current filter by combining the filtered
 * station list with the set of selected station ids, and exposes counts for that same list.
 * toggleSelection reads the eagerly shared isAllFilteredStationsSelected value to decide whether
 * to clear or set the selection for each station returned for the current filter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SelectAllFilteredStationsUseCase(
    coroutineScope: CoroutineScope,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val stationListRepository: LiveStationsWriteBackRepository) {
    /**
     * True only when the filtered list is non-null and non-empty and every one of its ids is in
     * the selected set; for example, 3 stations with 2 selected gives false. Eager sharing starts
     * collecting at construction and holds false until the first combination, so toggleSelection
     * can read the value at any time.
     */
    val isAllFilteredStationsSelected: StateFlow<Boolean> =
        combine(
            stationListRepository.currentSortedFilteredStations,
            selectedStationsDataSource.selectedStationIds,
        ) { stationsForCurrentFilter, selectedStationsIds ->
            (!stationsForCurrentFilter.isNullOrEmpty() && stationsForCurrentFilter.all {
                selectedStationsIds.contains(it.id) }).also {
                logInfo { "isAllFilteredStationsSelected: $it" }
            }
        }.stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            false,
        )

    /**
     * A null station list counts as 0 stations.
     */
    val totalStationCountForCurrentFilter: Flow<Int> =
        stationListRepository.currentSortedFilteredStations.map { it?.size ?: 0 }

    /**
     * Unlike the total, this stays null rather than 0 while the station list is null.
     */
    val selectedStationsCountForCurrentFilter: Flow<Int?> =
        combine(
            stationListRepository.currentSortedFilteredStations,
            selectedStationsDataSource.selectedStationIds
        ) { stationsForCurrentFilter, selectedStationsIds ->
            stationsForCurrentFilter?.count { selectedStationsIds.contains(it.id) }
                .also { logInfo { "selectedStationsCountForCurrentFilter: $it" } }
        }


    /**
     * Requires the selected filter to be a LiveStationFilter; any other value makes the cast
     * throw.
     */
    private val currentFilter: LiveStationFilter
        get() = stationListConfigDataSource.selectedFilter.value as LiveStationFilter

    private val filteredStations get() =
        stationListRepository.getStationsForFilter(filter = currentFilter)

    /**
     * Deselects the stations if the last combined state said all were selected, and selects them
     * otherwise.
     */
    fun toggleSelection() {
        logInfo { "toggleSelection()" }
        if (isAllFilteredStationsSelected.value) {
            // deselect all
            selectedStationsDataSource.setSelectionState(
                stationIds = filteredStations.map { it.id },
                isSelected = false
            )
        } else {
            // select all
            selectedStationsDataSource.setSelectionState(
                stationIds = filteredStations.map { it.id },
                isSelected = true
            )
        }
    }
}
