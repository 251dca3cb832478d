/*
 * Binds the show/hide button's enabled and focusable states to the model's flag, updating both on
 * each emission.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal suspend fun collectShowHideButtonEnabled(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
): Nothing = model.isShowHideButtonEnabled.collect {
        ui.actionMenuViewBinding.showHideButton.isEnabled = it
        ui.actionMenuViewBinding.showHideButton.isFocusable = it
    }
