/*
 * Tracks two focus values for the station list editor: the station that currently holds focus, and
 * a requested next focus target. The current station is a StateFlow that starts at null; the
 * request is a SharedFlow that replays only the latest value to new collectors. Each setter logs
 * both values together, and resetDesiredFocusStation drops the pending request.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class FocusPositionDataSource {
    private val _currentFocusStation: MutableStateFlow<LiveStation?> =
        MutableStateFlow(value = null)
    val currentFocusStation: StateFlow<LiveStation?> =
        _currentFocusStation.asStateFlow()
    /**
     * The station that should receive focus next.
     */
    private val _desiredFocusStation: MutableSharedFlow<LiveStation?> =
        MutableSharedFlow(
            replay = 1, // keeps the last requested station for later collectors
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val desiredFocusStation: SharedFlow<LiveStation?> =
        _desiredFocusStation.asSharedFlow()

    fun setCurrentFocusStation(station: LiveStation?) {
        // firstOrNull returns null both when no request is pending and when null was requested,
        // and it is read only for the log.
        val desiredStation = _desiredFocusStation.replayCache.firstOrNull()
        logInfo { "setCurrentFocusStation(current: ${station?.displayName}, desired: ${desiredStation?.displayName})" }
        _currentFocusStation.value = station
    }

    fun setDesiredFocusStation(station: LiveStation?) {
        val currentStation = _currentFocusStation.value
        logInfo { "setDesiredFocusStation(current: ${currentStation?.displayName}, target: ${station?.displayName})" }
        // With replay 1 and DROP_OLDEST, tryEmit never fails for lack of buffer space, and each
        // new request replaces the previous one.
        _desiredFocusStation.tryEmit(value = station)
    }

    fun resetDesiredFocusStation() {
        logInfo { "resetDesiredFocusStation()" }
        // This clears only the replayed value, so later collectors get nothing; existing
        // collectors and the current focus are left unchanged.
        _desiredFocusStation.resetReplayCache()
    }
}
