/*
 * Shows the move-and-sort label with the emitted text, or hides it when the model emits null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class MoveAndSortTitleCollector(
    private val ui: ActionMenuUI
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // On null the view is only set to GONE and keeps its earlier text, which reappears only
        // when replaced.
        if (value != null) {
            ui.actionMenuViewBinding.moveAndSort.apply {
                visibility = View.VISIBLE
                text = value
            }
        } else {
            ui.actionMenuViewBinding.moveAndSort.visibility = View.GONE
        }
    }
}
