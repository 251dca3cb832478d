/*
 * Turns each upstream value into one Boolean for the wrapped collector: true only when the view
 * model supports delete/restore and the filter is DELETED.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards `true` if "delete/restore" is supported for the emitted station filter.
 */
internal class DeleteRestoreSupportedCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: ActionMenuViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be LiveStationFilter, or the cast throws.
        val filter = value as LiveStationFilter
        collector.emit(viewModel.isDeleteRestoreSupported() && filter == LiveStationFilter.DELETED)
    }
}
