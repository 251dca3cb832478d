/*
 * Writes each Int received into the showHidePreview view's text through setText(Int).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class ActionMenuLivePreviewHintUpdater(private val ui: ActionMenuUI) {

    suspend fun update(value: Int) {
        ui.advancedOptionsViewBinding.showHidePreview.setText(value)
    }
}
