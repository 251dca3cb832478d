/*
 * Collects the model's showLockRedirectionDialog event flow into a new LockRedirectionCollector,
 * so observe suspends until that flow ends or is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class LockRedirectionObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.showLockRedirectionDialog
            .collect(LockRedirectionCollector(ui))
    }
}
