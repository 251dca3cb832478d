/*
 * Keeps the editor's filter list in step with the selected station group and the station list. Two
 * coroutines recompute the filters through the repository whenever either source emits. Each
 * writes its result into one state flow while holding a mutex. A derived flow maps that state into
 * UI items, choosing pill or tab styles from the group that is selected at mapping time.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.CountableStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FilterListRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.mapStateIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FilterListViewModel(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    private val filterListRepository: FilterListRepository,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    filterFocusPositionDataSource: FilterFocusPositionDataSource
) : LiveViewModel(scope) {
    /**
     * Placeholder until the first recalculation finishes: a single ALL filter counted from the
     * current group. When no group is selected the count is 0, so the item renders as empty.
     */
    private val _filterList = MutableStateFlow(
        listOf(
            CountableStationFilter(
                LiveStationFilter.ALL,
                getStationGroup()?.stationCount ?: 0
            )
        )
    )
    /**
     * Serializes the suspending recalculations from both collectors, so only one fetch-and-write
     * runs at a time.
     */
    private val filterMutex = Mutex()
    val filterList: StateFlow<List<FilterListItem>>
    val resetScrollPosition: SharedFlow<Unit> =
        filterFocusPositionDataSource.resetFocusPosition

    init {
        // toFilterListItems reads the selected group again at mapping time rather than receiving
        // it with the list.
        filterList = _filterList.mapStateIn(viewModelScope, ::toFilterListItems)
        viewModelScope.launch(dispatcher) {
            // Computes once up front, so the placeholder can be replaced before the station list
            // emits.
            filterMutex.withLock { _filterList.value = getAllFilters() }
            stationListRepository.allStations.collect {
                logInfo { "collecting new allStations list - recalculating filters" }
                filterMutex.withLock { _filterList.value = getAllFilters() }
            }
        }
        viewModelScope.launch(dispatcher) {
            selectedStationGroupDataSource.getSelectedStationGroup().collect {
                logInfo { "collecting new station group - recalculating filters" }
                filterMutex.withLock { _filterList.value = getAllFilters() }
            }
        }
    }

    private fun getStationGroup(): LiveTvSourcesStationGroup? {
        // A null selection stays null, and both checks below then fall to the custom-group branch.
        return selectedStationGroupDataSource.getSelectedStationGroup().value as LiveTvSourcesStationGroup?
    }

    private suspend fun getAllFilters(): List<CountableStationFilter> {
        val activeGroup = getStationGroup()
        // Only a group that is neither custom nor favorite uses station filters; null, custom and
        // favorite groups get provider filters.
        return if (activeGroup?.isCustom == false && !activeGroup.isFavorite) {
            filterListRepository.getStationFiltersForProviderStation()
        } else {
            filterListRepository.getProviderFiltersForCustomStationGroup()
        }
    }

    // Provider station groups show pill filters; custom, favorite or missing groups show tab filters
    private fun toFilterListItems(list: List<CountableStationFilter>): List<FilterListItem> {
        val activeGroup = getStationGroup()
        return if (activeGroup?.isCustom == false && !activeGroup.isFavorite) {
            list
                .mapIndexed { index, filter ->
                    FilterListItem.FilterType.PillFilter(
                        filter = filter.filter,
                        isActivated = filter.filter == LiveStationFilter.ALL,
                        isLast = index == list.lastIndex,
                        isEmpty = filter.stationCount == 0
                    )
                }
                .toMutableList<FilterListItem>()
                .apply {
                    // isLast was set from the list before the separator is added. Example: [ALL,
                    // HD, Sports] becomes [ALL, Separator(1), HD, Sports], while a lone ALL gets
                    // no separator.
                    if (size > 1) {
                        add(1, FilterListItem.Separator(position = 1))
                    }
                }
        } else {
            // Tab filters map one to one in list order, with no separator.
            list.mapIndexed { index, filter ->
                FilterListItem.FilterType.TabFilter(
                    filter = filter.filter,
                    isActivated = filter.filter == LiveStationFilter.ALL,
                    isLast = index == list.lastIndex,
                    isEmpty = filter.stationCount == 0
                )
            }
                .toMutableList()
        }
    }
}
