/*
 * Shows or hides the action menu's delete button for each emitted flag, converting it with
 * toVisibleOrGone, so the latest emission decides its state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuDeleteButtonVisibilityCollector(private val ui: ActionMenuUI) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.deleteButton.visibility = value.toVisibleOrGone()
    }
}
