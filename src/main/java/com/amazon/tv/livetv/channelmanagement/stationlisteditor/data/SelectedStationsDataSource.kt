/*
 * Holds the selected station ids in a state flow, changed by single-id, multi-id and clear calls
 * that all go through one private update. Each update adds or removes ids, then sorts the result
 * into the order of all stations from the repository.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/** Data source for station selection state. */
class SelectedStationsDataSource(
  private val stationListRepository: LiveStationsWriteBackRepository,
) {
  private val _selectedStationIds: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
  val selectedStationIds: StateFlow<List<String>> = _selectedStationIds.asStateFlow()

  val selectedStationCount: Flow<Int> = selectedStationIds.map { it.size }

  fun setSelectionState(stationId: String, isSelected: Boolean) {
    updateSelectionState(idSet = setOf(stationId), isSelected)
  }

  fun setSelectionState(stationIds: List<String>, isSelected: Boolean) {
    logInfo { "setSelectionState(idCount: ${stationIds.size}, isSelected: $isSelected)" }
    updateSelectionState(idSet = stationIds.toSet(), isSelected)
  }

  private fun updateSelectionState(idSet: Set<String>, isSelected: Boolean) {
    logInfo { "updateSelectionState()" }
    val selectionList = selectedStationIds.value

    val idList: List<String> =
      when {
        // An empty set clears the whole selection whatever isSelected is, which is how
        // clearSelection works; setSelectionState(emptyList(), true) also empties it.
        idSet.isEmpty() -> emptyList()
        // `+` appends only ids not already present; `-` removes all occurrences.
        isSelected -> selectionList + (idSet - selectionList.toSet())
        else -> selectionList - idSet
      }

    val sortedIdList: List<String> =
      stationListRepository.getStationsForFilter(LiveStationFilter.ALL).rankIdsByStationOrder(idList)
    _selectedStationIds.value = sortedIdList
  }

  private fun List<LiveStation>.rankIdsByStationOrder(idList: List<String>): List<String> {
    // Stations [a, b, c] give ranks a=0, b=1, c=2, so ids [c, x, a] sort to [a, c, x]; unknown ids
    // go last in their prior order because sortedBy is stable.
    val rankMap: Map<String, Int> = this.mapIndexed { index, it -> it.id to index }.toMap()
    return idList.sortedBy { rankMap[it] ?: Int.MAX_VALUE }
  }

  fun clearSelection() {
    logInfo { "clearSelection()" }
    updateSelectionState(idSet = emptySet(), false)
  }
}
