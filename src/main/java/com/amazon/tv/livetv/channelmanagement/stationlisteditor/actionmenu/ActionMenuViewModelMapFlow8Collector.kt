/*
 * Gates an upstream Boolean on the current station group not being a favorites group, emitting one
 * result per upstream value.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow8Collector<T>(val downstream: FlowCollector<Boolean>, val viewModel: ActionMenuViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        var isEnabled: Boolean = false
        // Enabled for a true upstream value unless the current group is the favorites group
        if (value) {
            // The group is fetched only when the value is true, so a false value emits false
            // without touching the view model.
            val stationGroup: LiveTvSourcesStationGroup? = viewModel.getStationGroup()
            // A missing group counts as non-favorite. For example, true with a null group emits
            // true, while true with a favorite group emits false.
            if (stationGroup == null || !stationGroup.isFavorite) {
                isEnabled = true
            }
        }
        downstream.emit(java.lang.Boolean.valueOf(isEnabled))
    }
}
