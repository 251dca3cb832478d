/*
 * Describes a manager that maps its item indices to bounds for a viewport and scroll direction,
 * then draws items and reports their content types by those indices.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import com.amazon.tv.livetv.core.viewmodel.SLBounds

interface ComposableItemManager {
    val originOffset: StationListCoordinateSize
    fun getVisibleItems(
        worldViewport: SLBounds,
        configuration: StationListConfiguration,
        direction: Direction,
    ): Map<Int, SLBounds>

    fun getContentType(index: Int): Any

    @Composable
    fun ComposeItem(index: Int)
}
