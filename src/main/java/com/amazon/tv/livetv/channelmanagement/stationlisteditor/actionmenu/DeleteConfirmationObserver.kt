/*
 * Collects the model's showDeleteConfirmation event flow into a new DeleteConfirmationCollector,
 * so observe suspends until that flow ends or is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class DeleteConfirmationObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.showDeleteConfirmation
            .collect(DeleteConfirmationCollector(ui))
    }
}
