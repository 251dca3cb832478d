package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards `true` if the emitted station filter is neither hidden nor deleted.
 */
internal class VisibleFilterCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    /**
     * Only HIDDEN and DELETED give false, so every other filter, FAVORITE included, counts as
     * visible.
     */
    override suspend fun emit(value: T): Unit = collector.emit(
        (value as LiveStationFilter).let { filter ->
            filter != LiveStationFilter.HIDDEN && filter != LiveStationFilter.DELETED
        }
    )
}
