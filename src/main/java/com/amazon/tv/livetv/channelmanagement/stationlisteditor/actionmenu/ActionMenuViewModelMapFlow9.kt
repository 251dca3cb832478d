package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow9(val upstream: Flow<LiveStationFilter>, val viewModel: ActionMenuViewModel) :
    Flow<Boolean> {
    /**
     * Repeated upstream filters are not deduplicated here, so equal filters re-emit and re-query
     * import/export support.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ActionMenuViewModelMapFlow9Collector<LiveStationFilter>(
                collector,
                viewModel
            )
        )
    }
}
