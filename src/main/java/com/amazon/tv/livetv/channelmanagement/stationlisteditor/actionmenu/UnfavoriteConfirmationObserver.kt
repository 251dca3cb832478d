/*
 * Collects the model's showUnfavoriteConfirmation event flow into a new
 * UnfavoriteConfirmationCollector, so observe suspends until that flow ends or is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class UnfavoriteConfirmationObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.showUnfavoriteConfirmation
            .collect(UnfavoriteConfirmationCollector(ui))
    }
}
