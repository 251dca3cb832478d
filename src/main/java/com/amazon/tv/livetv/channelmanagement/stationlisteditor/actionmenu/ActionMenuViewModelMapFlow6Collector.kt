package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow6Collector<T>(val downstream: FlowCollector<Boolean>, val viewModel: ActionMenuViewModel) :
    FlowCollector<Boolean> {
    /**
     * Evaluated on every emission, so a change in ranking support only shows on the next upstream
     * value.
     */
    override suspend fun emit(value: Boolean) {
        // Ranking support is only queried when the upstream value is true
        downstream.emit(java.lang.Boolean.valueOf(value && viewModel.isStationRankingSupported()))
    }
}
