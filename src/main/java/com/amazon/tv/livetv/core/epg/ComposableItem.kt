/*
 * Describes one drawable guide element that reports its bounds inside a container, draws itself
 * and exposes a content type; the enum names four element kinds.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import com.amazon.tv.livetv.core.viewmodel.SLBounds

interface ComposableItem {
    enum class ComposableType {
        HEADER_DATE_TIME, HEADER_TIMELINE, STATION_TOMBSTONE, PROGRAM_BLOCK
    }

    fun getBounds(
        containerBounds: SLBounds,
        configuration: StationListConfiguration,
    ): SLBounds

    @Composable
    fun Compose()

    val contentType: Any
}
