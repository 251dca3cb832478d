package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` when the emitted count is at least one.
 */
internal class NonEmptyFlow(private val flow: Flow<Int>) : Flow<Boolean> {
    /**
     * A new NonEmptyCollector wraps each collector, so counts map one-to-one to Booleans.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(NonEmptyCollector(collector))
}
