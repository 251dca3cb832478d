/*
 * Collects the model's isDeleteButtonVisible flow into a new DeleteButtonVisibleCollector, so
 * observe suspends until that flow ends or its coroutine is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class DeleteButtonVisibleObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.isDeleteButtonVisible
            .collect(DeleteButtonVisibleCollector(ui))
    }
}
