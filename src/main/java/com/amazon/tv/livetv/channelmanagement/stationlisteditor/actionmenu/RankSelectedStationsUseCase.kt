package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusPositionDataSource
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Encapsulates the logic for the ranking feature in the Edit Station List screen:
 *  - Entering/exiting ranking mode
 *  - Coordinating filter, sort order, and station config with [StationListConfigDataSource]
 *  - Moving the selected stations up, down, to top, bottom, or a specific position
 *  - Identifying the active drag anchor
 */
class RankSelectedStationsUseCase(
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val viewFocusRequester: ViewFocusRequester,
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val filterFocusPositionDataSource: FilterFocusPositionDataSource
) {
    private val _isRanking: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val isRanking: StateFlow<Boolean> = _isRanking.asStateFlow()

    /**
     * Returns true if [station] is the active drag anchor — i.e. it is at
     * position 0 in [SelectedStationsDataSource.selectedStationIds]. Returns false for all
     * other stations including deselected ones.
     */
    fun isCurrentRankAnchor(station: LiveStation): Boolean =
        selectedStationsDataSource.selectedStationIds.value.let { ids ->
            ids.contains(element = station.id) && ids.getOrNull(index = 0) == station.id
        }

    fun rankUp() {
        logInfo { "rankUp()" }
        stationListRepository.rankUp()
    }

    fun rankDown() {
        logInfo { "rankDown()" }
        stationListRepository.rankDown()
    }

    fun rankToTop() {
        logInfo { "rankToTop()" }
        stationListRepository.rankToTop()
        // The block has moved, so focus follows the first selected station to its new place.
        getAndFocusTopmostSelectedStation()
    }

    fun rankToBottom() {
        logInfo { "rankToBottom()" }
        stationListRepository.rankToBottom()
        getAndFocusTopmostSelectedStation()
    }

    /**
     * Moves the selected stations to the given location in the list.
     */
    fun rankToLocation(location: Int) {
        logInfo { "rankToLocation($location)" }
        stationListRepository.rankToLocation(newLocation = location)
        getAndFocusTopmostSelectedStation()
    }

    fun enterRankingMode() {
        logInfo { "enterRankingMode()" }
        // Extract selected IDs, excluding any deleted stations, before entering ranking mode.
        val deletedId: List<String> = stationListRepository.getStationsForFilter(filter = LiveStationFilter.DELETED).map { it.id }
        val selectedIds = selectedStationsDataSource.selectedStationIds.value
        logInfo { "enterRankingMode() - deletedId count: ${deletedId.size}" }
        // Deleted stations are dropped from the selection. For example, selected [a, b, c] with b
        // deleted leaves [a, c], and ranking is skipped only if nothing remains.
        val filtered = selectedIds.filterNot { it in deletedId }
        logInfo { "enterRankingMode() - filteredSelectedIds count: ${filtered.size}" }
        
        // An empty selection returns here with isRanking left false and no config, focus or
        // repository change.
        if (filtered.isEmpty()) {
            logInfo { "enterRankingMode() - no selected IDs to rank, ignoring" }
            return
        }
        
        logInfo { "enterRankingMode() - focusing on topmost selected station" }
        // This reads the first non-deleted selected id. It runs before setConfig, and its result
        // becomes the ranking anchor.
        val topStation = getAndFocusTopmostSelectedStation(ids = filtered)
        logInfo { "enterRankingMode() - setting filter to ALL and sort to NUMBER" }
        // Ranking runs over every station in number order, with the selection seeded from the
        // non-deleted ids only.
        stationListConfigDataSource.setConfig(
            filter = LiveStationFilter.ALL,
            sort = LiveTvSourcesStationGroup.SortOrder.NUMBER,
            rankIds = filtered
        )
        logInfo { "enterRankingMode() - resetting filter scroll to position 0" }
        // Reset the filter list scroll position to the top.
        filterFocusPositionDataSource.resetFocusPosition()
        logInfo { "enterRankingMode() - entering ranking mode" }
        // The repository enters ranking mode before isRanking turns true, so observers see the
        // flag only after the anchor is set.
        stationListRepository.enterRankingMode(rankStationTarget = topStation)
        logInfo { "enterRankingMode() - setting isRanking to true" }
        _isRanking.value = true
        logInfo { "enterRankingMode() - requesting list focus" }
        viewFocusRequester.requestStationListFocus()
    }

    /**
     * "Topmost" means index 0 of the selection ids, not the lowest list position. Returns null and
     * sets no focus when the selection is empty or that id is not in the ALL list.
     */
    private fun getAndFocusTopmostSelectedStation(
        ids: List<String> = selectedStationsDataSource.selectedStationIds.value
    ): LiveStation? {
        val topStation = stationListRepository.getStationsForFilter(filter = LiveStationFilter.ALL)
            .find { it.id == ids.getOrNull(index = 0) }
            ?: return null
        
        focusPositionDataSource.setDesiredFocusStation(station = topStation)
        return topStation
    }

    fun exitRankingMode() {
        logInfo { "exitRankingMode()" }
        // The flag is cleared before the repository leaves ranking mode, the reverse of the entry
        // order.
        _isRanking.value = false
        stationListRepository.exitRankingMode()
        stationListConfigDataSource.setConfig(
            filter = LiveStationFilter.ALL,
            sort = LiveTvSourcesStationGroup.SortOrder.NUMBER,
            rankIds = emptyList()

        )
        // This must run before clearSelection. With an empty selection it finds nothing and sets
        // no focus.
        getAndFocusTopmostSelectedStation()
        selectedStationsDataSource.clearSelection()
        viewFocusRequester.requestStationListFocus()
    }
}
