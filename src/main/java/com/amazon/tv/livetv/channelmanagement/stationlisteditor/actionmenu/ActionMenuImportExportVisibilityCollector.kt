/*
 * Applies each emitted flag to both the import and export buttons of the advanced options panel,
 * so the two buttons change visibility together.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuImportExportVisibilityCollector(private val ui: ActionMenuUI) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Both buttons receive the same converted value from a single flag.
        with(ui) {
            advancedOptionsViewBinding.importChannelListButton.visibility = value.toVisibleOrGone()
            advancedOptionsViewBinding.exportChannelListButton.visibility = value.toVisibleOrGone()
        }
    }
}
