/*
 * Flips one station's selection by checking whether its id is in the data source's current
 * selected list and writing back the opposite state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.utils.logInfo

/**
 * Use case of toggling selections of stations
 */
class ToggleStationSelectionUseCaseImpl(
    private val selectedStationsDataSource: SelectedStationsDataSource
) : ToggleStationSelectionUseCase {

    override suspend fun toggleSelection(stationId: String) {
        logInfo { "toggleSelection($stationId)" }
        // This checks the list read just now; an id absent from it is set to selected.
        val isSelected = selectedStationIds.contains(stationId)
        logInfo { "toggleSelection($stationId) - current state: $isSelected" }
        selectedStationsDataSource.setSelectionState(stationId, !isSelected)
    }

    /**
     * Read from the data source's current value on every access, never cached here.
     */
    private val selectedStationIds: List<String>
        get() = selectedStationsDataSource.selectedStationIds.value
}
