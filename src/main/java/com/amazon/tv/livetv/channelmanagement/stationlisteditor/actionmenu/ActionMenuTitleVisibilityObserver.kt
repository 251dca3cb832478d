/*
 * Pipes isActionMenuTitleVisible into an ActionMenuTitleVisibilityCollector; observe suspends
 * until the flow completes or the calling coroutine is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class ActionMenuTitleVisibilityObserver(private val model: ActionMenuViewModel,
                                        private val ui: ActionMenuUI) {

    suspend fun observe() {
        model.isActionMenuTitleVisible.collect(
                ActionMenuTitleVisibilityCollector(ui)
        )
    }
}
