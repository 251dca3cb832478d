/*
 * Collects the model's showLockInformationDialog event flow into a new LockInformationCollector,
 * so observe suspends until that flow ends or is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal class LockInformationObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {

    suspend fun observe() {
        model.showLockInformationDialog
            .collect(LockInformationCollector(ui))
    }
}
