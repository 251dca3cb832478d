/*
 * Collects the model's isDeleteButtonEnabled flow into a new DeleteButtonEnabledCollector, so
 * observe suspends until that flow ends or its coroutine is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class DeleteButtonEnabledObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.isDeleteButtonEnabled
            .collect(DeleteButtonEnabledCollector(ui))
    }
}
