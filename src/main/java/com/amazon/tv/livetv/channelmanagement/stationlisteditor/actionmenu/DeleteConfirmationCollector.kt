/*
 * Shows the delete confirmation dialog each time the flow emits; the Unit value carries no data,
 * only the event itself.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteConfirmationCollector(private val ui: ActionMenuUI) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        ui.getDeleteConfirmationDialog().show()
    }
}
