/*
 * Sets the move button's visibility from each emitted Boolean via toVisibleOrGone.
 * MoveButtonEnabledCollector controls the same view's enabled and focusable state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

class MoveChannelsButtonVisibleCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.moveButton.visibility = value.toVisibleOrGone()
    }
}
