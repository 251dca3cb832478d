/*
 * Keeps the action menu's restore button enabled and focusable exactly while the model's flag is
 * true.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal suspend fun collectRestoreButtonEnabled(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
): Nothing = model.isRestoreButtonEnabled.collect {
        ui.actionMenuViewBinding.restoreButton.isEnabled = it
        ui.actionMenuViewBinding.restoreButton.isFocusable = it
    }
