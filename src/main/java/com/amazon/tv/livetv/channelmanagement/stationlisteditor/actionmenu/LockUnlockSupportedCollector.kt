/*
 * Emits one Boolean per upstream station filter: true only when the view model supports
 * lock/unlock and the filter is neither HIDDEN nor DELETED, so FAVORITE yields true when
 * supported.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards `true` if "lock/unlock" is supported for the emitted station filter.
 */
internal class LockUnlockSupportedCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: ActionMenuViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit = collector.emit(
        (value as LiveStationFilter).let { filter ->
            viewModel.isLockUnlockSupported() &&
                filter != LiveStationFilter.HIDDEN && filter != LiveStationFilter.DELETED
        }
    )
}
