/*
 * Pipes shouldShowImportExportOptions into an ActionMenuImportExportVisibilityCollector; observe
 * suspends until the flow completes or the calling coroutine is cancelled.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class ActionMenuImportExportObserver(private val model: ActionMenuViewModel,
                                     private val ui: ActionMenuUI) {

    suspend fun observe() {
        model.shouldShowImportExportOptions.collect(
                ActionMenuImportExportVisibilityCollector(ui)
        )
    }
}
