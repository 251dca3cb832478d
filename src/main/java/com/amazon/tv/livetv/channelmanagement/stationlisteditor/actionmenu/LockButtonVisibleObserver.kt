/*
 * Feeds the model's lock-visible flow to the visibility collector. observe suspends while
 * collecting, so run it in its own coroutine.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class LockButtonVisibleObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {
    suspend fun observe() {
        model.isLockButtonVisible.collect(LockButtonVisibleCollector(ui))
    }
}
