/*
 * Switches between the action menu panel and the advanced options panel on each emitted flag, so
 * only one of the two is visible at a time; the favorites hint is shown or hidden along with the
 * action menu.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.flow.FlowCollector

class ActionMenuAdvancedOptionsCollector(private val ui:ActionMenuUI) : FlowCollector<Boolean> {
    override suspend fun emit(showAdvancedOptions: Boolean) {
        if (showAdvancedOptions) {
            ui.advancedOptionsViewBinding.root.visibility = VISIBLE
            // Focus moves to the newly shown advanced panel so remote navigation starts there; the
            // other branch requests no focus.
            ui.advancedOptionsViewBinding.root.requestFocus()
            ui.actionMenuViewBinding.root.visibility = GONE
            ui.favoritesHintView.visibility = GONE
        } else {
            ui.advancedOptionsViewBinding.root.visibility = GONE
            ui.actionMenuViewBinding.root.visibility = VISIBLE
            ui.favoritesHintView.visibility = VISIBLE
        }
    }
}
