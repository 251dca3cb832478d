/*
 * Maps each station filter to whether ranking applies, using the collector defined alongside. With
 * ranking supported, ALL yields true, while DELETED or any Provider filter yields false. Each
 * collect re-subscribes to the upstream.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow7(val upstream: Flow<LiveStationFilter>, val viewModel: ActionMenuViewModel) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ActionMenuViewModelMapFlow7Collector<LiveStationFilter>(
                collector,
                viewModel
            )
        )
    }
}
