/*
 * Shows or hides the ranking-mode move-to-location button whenever the model's visibility flag
 * emits.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone

/**
 * Collecting suspends the caller, so launch this in its own coroutine.
 */
internal suspend fun collectMoveToLocationButtonVisible(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
) = model.isMoveToLocationButtonVisible.collect {
        ui.rankingModeViewBinding.moveToLocationButton.visibility = it.toVisibleOrGone()
    }
