/*
 * Asks the UI for the unfavorite confirmation dialog and shows it on every emitted Unit event,
 * which carries no data.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

internal class UnfavoriteConfirmationCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        ui.getUnFavoriteConfirmationDialog().show()
    }
}
