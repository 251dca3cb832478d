/*
 * Sets the lock button's visibility from each emitted Boolean through toVisibleOrGone.
 * LockButtonEnabledCollector sets its enabled and focusable state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

class LockButtonVisibleCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.lockButton.visibility = value.toVisibleOrGone()
    }
}
