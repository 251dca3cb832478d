/*
 * Applies each visibility value from the model to the action menu's restore button.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone

internal suspend fun collectRestoreButtonVisible(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
): Nothing = model.isRestoreButtonVisible.collect {
        ui.actionMenuViewBinding.restoreButton.visibility = it.toVisibleOrGone()
    }
