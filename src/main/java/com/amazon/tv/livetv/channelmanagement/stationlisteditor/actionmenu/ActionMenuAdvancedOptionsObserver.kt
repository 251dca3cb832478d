/*
 * Feeds each showAdvancedOptions value to an ActionMenuAdvancedOptionsCollector; observe suspends
 * until the flow completes or its coroutine is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class ActionMenuAdvancedOptionsObserver(private val model: ActionMenuViewModel,
                                        private val ui: ActionMenuUI) {

    suspend fun observe() {
        model.showAdvancedOptions.collect(
                ActionMenuAdvancedOptionsCollector(ui)
        )
    }
}
