/*
 * Feeds the model's lock-enabled flow to the lock button collector. observe suspends while
 * collecting, so give it a dedicated coroutine.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class LockButtonEnabledObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {
    suspend fun observe() {
        model.isLockButtonEnabled.collect(LockButtonEnabledCollector(ui))
    }
}
