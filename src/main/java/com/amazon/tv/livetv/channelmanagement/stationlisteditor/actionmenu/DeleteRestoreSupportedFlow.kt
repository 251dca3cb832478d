/*
 * Adapts a LiveStationFilter flow into a Boolean flow: collecting it collects the source and
 * passes every filter through DeleteRestoreSupportedCollector, which emits one result per filter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` if "delete/restore" is supported for the emitted station filter.
 */
internal class DeleteRestoreSupportedFlow(
    private val flow: Flow<LiveStationFilter>,
    private val viewModel: ActionMenuViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(DeleteRestoreSupportedCollector(collector, viewModel))
}
