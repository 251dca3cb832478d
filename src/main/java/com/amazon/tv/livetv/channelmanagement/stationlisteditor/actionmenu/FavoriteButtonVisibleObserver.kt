/*
 * Collects the model's isFavoriteButtonVisible flow into a new FavoriteButtonVisibleCollector, so
 * observe suspends until that flow ends or is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class FavoriteButtonVisibleObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.isFavoriteButtonVisible
            .collect(FavoriteButtonVisibleCollector(ui))
    }
}
