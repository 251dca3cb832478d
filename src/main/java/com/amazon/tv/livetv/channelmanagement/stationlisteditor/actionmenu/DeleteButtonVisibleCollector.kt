/*
 * Applies each Boolean from a flow to the action menu's delete button visibility through
 * toVisibleOrGone; every emit overwrites the value set by the one before.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteButtonVisibleCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.deleteButton.visibility = value.toVisibleOrGone()
    }
}
