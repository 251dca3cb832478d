/*
 * Mirrors the model's move-to-location enabled flag onto the ranking-mode button after each
 * emission.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal suspend fun collectMoveToLocationButtonEnabled(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
) = model.isMoveToLocationButtonEnabled.collect {
        // Focusability follows the enabled flag, so a disabled button cannot take focus.
        ui.rankingModeViewBinding.moveToLocationButton.isEnabled = it
        ui.rankingModeViewBinding.moveToLocationButton.isFocusable = it
    }
