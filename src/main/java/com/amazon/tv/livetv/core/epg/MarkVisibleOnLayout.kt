/*
 * Sets the shared visibility state to true whenever layout coordinates arrive; nothing here sets
 * it back to false.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class MarkVisibleOnLayout(
    private val isVisibleState: MutableState<Boolean>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        isVisibleState.value = true
    }
}
