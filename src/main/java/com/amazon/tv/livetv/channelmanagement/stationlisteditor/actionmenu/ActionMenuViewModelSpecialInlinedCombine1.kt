/*
 * Combines the given Boolean flows and emits true whenever at least one of their latest values is
 * true, and false otherwise. combine waits until every flow has emitted once, and each later
 * upstream value triggers a fresh check.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Emits true while any of the combined flows holds true.
 */
internal class ActionMenuViewModelSpecialInlinedCombine1(
    private val flows: Array<Flow<Boolean>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) {
            var result = false
            for (element in it) {
                if (element == true) {
                    result = true
                    break
                }
            }
            result
        }.collect(collector)
    }
}
