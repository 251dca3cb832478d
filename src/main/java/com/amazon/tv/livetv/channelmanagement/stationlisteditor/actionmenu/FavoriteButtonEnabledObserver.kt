/*
 * Feeds the model's favorite-enabled flow to the button collector. observe suspends while
 * collecting, so run it in its own coroutine.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class FavoriteButtonEnabledObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {
    suspend fun observe() {
        model.isFavoriteButtonEnabled.collect(FavoriteButtonEnabledCollector(ui))
    }
}
