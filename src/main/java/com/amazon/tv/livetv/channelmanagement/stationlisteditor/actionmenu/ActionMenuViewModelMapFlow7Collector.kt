/*
 * Decides per emitted filter whether ranking actions should be available.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow7Collector<T>(
    val downstream: FlowCollector<Boolean>,
    val viewModel: ActionMenuViewModel,
) :
    FlowCollector<LiveStationFilter> {
    override suspend fun emit(value: LiveStationFilter) {
        val currentFilter: LiveStationFilter = value
        // Ranking support is queried on every filter, before the filter checks run. A change in
        // the view model's answer therefore shows up only when the next filter arrives. For
        // example, if support is false, the emitted value is false for every filter.
        val isStationRankingSupported: Boolean = viewModel.isStationRankingSupported()
        // Ranking is unavailable for the deleted list and for provider filters
        downstream.emit(
            java.lang.Boolean.valueOf(
                isStationRankingSupported && currentFilter != LiveStationFilter.DELETED && currentFilter !is LiveStationFilter.Provider
            )
        )
    }
}
