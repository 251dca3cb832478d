/*
 * Shows or hides the action menu title for each emitted flag, converted with toVisibleOrGone;
 * nothing else in the menu is touched.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuTitleVisibilityCollector(private val ui: ActionMenuUI) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.actionMenuTitle.visibility = value.toVisibleOrGone()
    }
}
