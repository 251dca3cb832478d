/*
 * Feeds the model's move-channels-visible flow to its collector. observe suspends while
 * collecting, so run it in its own coroutine.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class MoveChannelsButtonVisibleObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {
    suspend fun observe() {
        model.isMoveChannelsButtonVisible.collect(MoveChannelsButtonVisibleCollector(ui))
    }
}
