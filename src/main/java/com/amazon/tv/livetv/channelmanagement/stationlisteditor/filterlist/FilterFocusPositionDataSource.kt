/*
 * Carries "reset focus position" requests for the filter list as a shared flow. With replay = 1, a
 * collector that subscribes later still receives the latest request.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FilterFocusPositionDataSource {

    private val _resetFocusPosition = MutableSharedFlow<Unit>(replay = 1)
    val resetFocusPosition: SharedFlow<Unit> = _resetFocusPosition.asSharedFlow()

    fun resetFocusPosition() {
        logInfo { "resetFocusPosition()" }
        // tryEmit does not suspend, so this can be called from non-coroutine code.
        _resetFocusPosition.tryEmit(Unit)
    }

}
