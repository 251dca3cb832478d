/*
 * Asks the UI for the lock information dialog and shows it on every emitted Unit event.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

internal class LockInformationCollector(private val ui: ActionMenuUI) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        ui.getLockInformationDialog().show()
    }
}
