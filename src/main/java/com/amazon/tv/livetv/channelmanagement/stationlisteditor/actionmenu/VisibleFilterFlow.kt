package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` if the emitted station filter is neither hidden nor deleted.
 */
internal class VisibleFilterFlow(private val flow: Flow<LiveStationFilter>) : Flow<Boolean> {
    /**
     * Emits one Boolean per upstream filter, and equal consecutive filters are emitted again
     * rather than collapsed.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(VisibleFilterCollector(collector))
}
