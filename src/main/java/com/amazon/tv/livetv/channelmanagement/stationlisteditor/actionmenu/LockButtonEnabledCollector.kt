/*
 * Applies each emitted Boolean to the lock button. It sets enabled and focusable together, so a
 * disabled lock button cannot receive focus.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.FlowCollector

class LockButtonEnabledCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.lockButton.apply {
            isEnabled = value
            isFocusable = value
        }
    }
}
