package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the move/sort label for the underlying flow to be displayed in the action menu.
 */
internal class MoveSortLabelFlow(
    private val flow: Flow<Boolean>,
    private val viewModel: ActionMenuViewModel
) : Flow<String?> {
    /**
     * Each upstream Boolean becomes one label or null, and repeated values are forwarded again
     * rather than filtered.
     */
    override suspend fun collect(collector: FlowCollector<String?>) =
        flow.collect(MoveSortLabelCollector(collector, viewModel))
}
