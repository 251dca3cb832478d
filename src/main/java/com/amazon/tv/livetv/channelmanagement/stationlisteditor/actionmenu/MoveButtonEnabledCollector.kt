/*
 * Applies each emitted Boolean to the move button, setting enabled and focusable together so a
 * disabled button cannot receive focus.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

class MoveButtonEnabledCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.moveButton.apply {
            isEnabled = value
            isFocusable = value
        }
    }
}
