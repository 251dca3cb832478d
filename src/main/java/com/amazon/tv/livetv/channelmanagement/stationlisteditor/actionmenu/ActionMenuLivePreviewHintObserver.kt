/*
 * Routes livePreviewHintText into an ActionMenuLivePreviewHintUpdater; with collectLatest, a newer
 * value cancels any update still running.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.flow.collectLatest

class ActionMenuLivePreviewHintObserver(private val model: ActionMenuViewModel,
                                        private val ui: ActionMenuUI) {

    suspend fun observe() {
        model.livePreviewHintText.collectLatest(
                ActionMenuLivePreviewHintUpdater(ui)::update
        )
    }
}
