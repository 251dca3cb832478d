package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards `true` to the collector when the emitted count is at least one.
 */
internal class NonEmptyCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    /**
     * `as` binds before `>=`, so zero or a negative count gives false and one or more gives true.
     */
    override suspend fun emit(value: T) = collector.emit(value as Int >= 1)
}
