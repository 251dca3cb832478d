package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` if "lock/unlock" is supported for the emitted station filter.
 */
internal class LockUnlockSupportedFlow(
    private val flow: Flow<LiveStationFilter>,
    private val viewModel: ActionMenuViewModel
) : Flow<Boolean> {
    /**
     * Holds no state of its own: each collect starts its own upstream collection and emits one
     * Boolean per filter.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(LockUnlockSupportedCollector(collector, viewModel))
}
