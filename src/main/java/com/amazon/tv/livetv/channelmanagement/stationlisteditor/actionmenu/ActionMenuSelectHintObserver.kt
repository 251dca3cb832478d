/*
 * Routes hideSelectChannelsToEditHint values into an ActionMenuSelectHintVisibilityUpdater via
 * collectLatest, which cancels an unfinished update once a newer value arrives.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.collectLatest

class ActionMenuSelectHintObserver(private val model: ActionMenuViewModel,
                                   private val ui: ActionMenuUI) {

    suspend fun observe() {
        model.hideSelectChannelsToEditHint.collectLatest(
                ActionMenuSelectHintVisibilityUpdater(ui)::update
        )
    }
}
