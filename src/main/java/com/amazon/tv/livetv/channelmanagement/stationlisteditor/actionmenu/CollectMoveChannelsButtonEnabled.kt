/*
 * Hands every value of the model's move-channels enabled flow to a MoveButtonEnabledCollector
 * wrapping ui.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

internal suspend fun collectMoveChannelsButtonEnabled(
    model: ActionMenuViewModel,
    ui: ActionMenuUI,
): Nothing = model.isMoveChannelsButtonEnabled.collect(MoveButtonEnabledCollector(ui))
