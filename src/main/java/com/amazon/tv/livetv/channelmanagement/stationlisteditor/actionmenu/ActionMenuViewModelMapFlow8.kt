/*
 * Passes upstream Booleans through a collector that clears them for the favorites group. Each
 * collection subscribes to the upstream anew and consults the view model's current group.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow8(val upstream: Flow<Boolean>, val viewModel: ActionMenuViewModel) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ActionMenuViewModelMapFlow8Collector<Boolean>(
                collector,
                viewModel
            )
        )
    }
}
