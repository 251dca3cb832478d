/*
 * Emits one Boolean per upstream station filter: true when the view model supports show/hide and
 * the filter is anything but FAVORITE, including HIDDEN and DELETED.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards `true` if "show/hide" is supported for the emitted station filter.
 */
internal class ShowHideSupportedCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: ActionMenuViewModel
) : FlowCollector<T> {
    /**
     * Values must be LiveStationFilter, or the cast throws.
     */
    override suspend fun emit(value: T): Unit = collector.emit(
        (value as LiveStationFilter).let { filter ->
            viewModel.isShowHideSupported() && filter != LiveStationFilter.FAVORITE
        }
    )
}
