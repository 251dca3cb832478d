/*
 * Updates the action menu's show/hide button visibility on every emission of the model's flag.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone

internal suspend fun collectShowHideButtonVisible(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
): Nothing = model.isShowHideButtonVisible.collect {
        ui.actionMenuViewBinding.showHideButton.visibility = it.toVisibleOrGone()
    }
