/*
 * Watches for filter changes from construction onward and empties the station selection on each
 * change, unless ranking is in progress at that moment.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Clears the selected stations whenever the filter changes, unless ranking mode is active
 */
class ClearSelectionOnFilterChangeUseCase(
    coroutineScope: CoroutineScope,
    selectedStationsDataSource: SelectedStationsDataSource,
    stationListConfigDataSource: StationListConfigDataSource,
    private val rankingModeUseCase: RankingModeUseCase
) {
    init {
        // The collection runs until coroutineScope is cancelled, since no job handle is kept to
        // stop it sooner.
        coroutineScope.launch {
            // The ranking state is read again for each emission, and collectLatest drops any
            // unfinished handling when a newer filter arrives.
            stationListConfigDataSource.selectedFilter.collectLatest { _ ->
                if (!rankingModeUseCase.isRanking().value) {
                    selectedStationsDataSource.clearSelection()
                }
            }
        }
    }
}
