/*
 * Mirrors each Boolean from the flow onto the delete button, setting enabled and focusable
 * together so that a disabled button cannot take focus either.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteButtonEnabledCollector(private val ui: ActionMenuUI) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.deleteButton.isEnabled = value
        ui.actionMenuViewBinding.deleteButton.isFocusable = value
    }
}
