/*
 * Sets the select-channels-to-edit hint's visibility from each flag, converted with
 * toGoneOrVisible rather than toVisibleOrGone.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toGoneOrVisible

class ActionMenuSelectHintVisibilityUpdater(private val ui: ActionMenuUI) {

    suspend fun update(value: Boolean) {
        ui.actionMenuViewBinding.selectChannelsToEditHint.visibility = value.toGoneOrVisible()
    }
}
