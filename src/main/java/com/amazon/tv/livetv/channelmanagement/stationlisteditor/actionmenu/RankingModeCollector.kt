/*
 * Switches between the ranking-mode panel and the regular action menu with its favorites hint on
 * each emitted Boolean.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class RankingModeCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True shows only the ranking options, and false restores the menu and hint. Each branch
        // sets all three views, so no earlier state lingers.
        if (value) {
            ui.rankingModeViewBinding.root.visibility = View.VISIBLE
            ui.actionMenuViewBinding.root.visibility = View.GONE
            ui.favoritesHintView.visibility = View.GONE
        } else {
            ui.rankingModeViewBinding.root.visibility = View.GONE
            ui.actionMenuViewBinding.root.visibility = View.VISIBLE
            ui.favoritesHintView.visibility = View.VISIBLE
        }
    }
}
