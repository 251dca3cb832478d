/*
 * Turns an upstream flow of any element type into a Boolean flow. Each call to collect starts a
 * fresh collection of the upstream, passing a collector built around the downstream collector and
 * the view model.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow5(val upstream: Flow<*>, val viewModel: ActionMenuViewModel) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ActionMenuViewModelMapFlow5Collector(
                collector,
                viewModel
            )
        )
    }
}
