package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusPositionDataSource
import com.amazon.tv.livetv.utils.isAlwaysDisplayed
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Switches the filter to [LiveStationFilter.ALL] when the currently selected filter has an empty station set.
 *
 * Filters that are always displayed are left selected, so their empty list is shown as is.
 */
class FallbackToAllFilterUseCase(
    mainScope: CoroutineScope,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val filterFocusPositionDataSource: FilterFocusPositionDataSource,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val stationListConfigDataSource: StationListConfigDataSource,
) {

    init {
        mainScope.launch {
            // collectLatest cancels handling of an older station list as soon as a newer one
            // arrives, for as long as mainScope lives.
            stationListRepository.currentSortedFilteredStations.collectLatest { stationsForCurrentFilter ->
                if (stationsForCurrentFilter?.isEmpty() == true && !getCurrentFilter().isAlwaysDisplayed()) {
                    logInfo { "Station list empty, falling back to ALL pill" }

                    filterFocusPositionDataSource.resetFocusPosition()

                    // Select ALL and drop any focus tied to the emptied list.
                    stationListConfigDataSource.setSelectedFilter(LiveStationFilter.ALL)
                    // Both focus targets are cleared, since either could point at a station from
                    // the emptied list.
                    focusPositionDataSource.setDesiredFocusStation(null)
                    focusPositionDataSource.setCurrentFocusStation(null)
                }
            }
        }
    }

    private fun getCurrentFilter() = stationListConfigDataSource.selectedFilter.value
}
