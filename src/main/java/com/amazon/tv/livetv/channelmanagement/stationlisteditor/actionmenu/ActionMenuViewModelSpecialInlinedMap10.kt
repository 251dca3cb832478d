/*
 * Turns each emitted station filter into whether delete is offered. The result is true only when
 * the view model reports delete/restore support and the filter is neither DELETED nor FAVORITE.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Whether the delete action is available for the current station filter.
 */
internal class ActionMenuViewModelSpecialInlinedMap10(
    private val flow: Flow<LiveStationFilter>,
    private val model: ActionMenuViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<LiveStationFilter> {
            override suspend fun emit(value: LiveStationFilter) {
                // For example, with support present, the DELETED filter emits false, and any
                // filter other than DELETED or FAVORITE emits true.
                collector.emit(
                model.isDeleteRestoreSupported() &&
                    value != LiveStationFilter.DELETED &&
                    value != LiveStationFilter.FAVORITE
                )
            }
        })
    }
}
