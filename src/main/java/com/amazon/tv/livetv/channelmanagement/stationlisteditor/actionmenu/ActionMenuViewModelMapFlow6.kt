/*
 * Yields true only while upstream values are true and the view model reports station ranking
 * support. Each collection re-collects the upstream, and ranking support is checked again for
 * every value.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow6(val upstream: Flow<Boolean>, val viewModel: ActionMenuViewModel) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ActionMenuViewModelMapFlow6Collector<Boolean>(
                collector,
                viewModel
            )
        )
    }
}
