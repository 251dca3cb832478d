/*
 * Keeps the action menu's show/hide button label in step with the view model's text flow,
 * suspending while it collects.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal suspend fun ActionMenuViewModel.collectShowHideButtonText(ui: ActionMenuUI) {
    showHideActionButtonText.collect {
        ui.actionMenuViewBinding.showHideButtonText.setText(it)
    }
}
