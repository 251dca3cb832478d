/*
 * Sets the favorite button's visibility from each Boolean the flow emits, converting it with
 * toVisibleOrGone, and leaves the button's enabled and focusable state untouched.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.toVisibleOrGone

import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteButtonVisibleCollector(
    private val ui: ActionMenuUI
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        ui.actionMenuViewBinding.favoriteButton.visibility = value.toVisibleOrGone()
    }
}
