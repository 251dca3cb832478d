/*
 * Renders one segment of the timeline header, offset by 30 minutes per segment index, inside a box
 * as wide as its bounds. getBounds must run before Compose, because Compose draws nothing until
 * bounds are cached. Bounds are recomputed only when the viewport's program-axis size changes.
 */
package com.amazon.tv.livetv.core.epg

import android.os.Trace
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.livetv.core.utils.CurrentTimeProvider
import com.amazon.tv.livetv.core.utils.logDebug
import com.amazon.tv.livetv.core.viewmodel.SLBounds
import java.io.Closeable

internal class TimelineSegmentComposable(
    private val headerSizeStationDimension: Float,
    private val index: Int,
) : ComposableItem {

    override val contentType: Any
        get() = ComposableItem.ComposableType.HEADER_TIMELINE

    private var viewportProgramSize = 0f
    private var bounds: SLBounds? = null

    @Composable
    override fun Compose() {
        Trace.beginSection("TimelineSegmentComposable.Compose")
        // use ends the trace section on every exit, including the early return below.
        Closeable { Trace.endSection() }.use {
        val bounds = bounds

        if (bounds == null) {
            logDebug { "Bounds not set for $index. Unable to render." }
            return
        }

        // Widens the box beyond the bounds' program-axis size by the small spacing; the same width
        // is passed to the segment.
        val width = bounds.programDimensionSize().dp + CharcoalSpacing.Spacing2XSmall.dp
        val localModifierCardText = Modifier
            .width(width)
            .zIndex(2f)
        Box(
            modifier = localModifierCardText,
            contentAlignment = Alignment.TopStart,
        ) {
            CurrentTimeProvider {
                // For example, segment index 3 starts at 90 minutes.
                TimelineSegment(
                    offsetMinutes = 30 * index,
                    index = index,
                    width = width,
                    barModifier = Modifier.height(CharcoalSpacing.Spacing3XSmall.dp),
                )
            }
        }
        }
    }

    override fun getBounds(worldViewport: SLBounds, configuration: StationListConfiguration): SLBounds {
        val viewportProgramSize = worldViewport.programDimensionSize()

        // Cached bounds are reused while the viewport's program-axis size is roughly unchanged, so
        // a change in viewport position alone never triggers a recompute.
        if (bounds != null && roughEquals(viewportProgramSize, this.viewportProgramSize)) {
            //don't recalculate
            return bounds!!
        }

        // Stores the new size before recomputing so the next call compares against it.
        this.viewportProgramSize = viewportProgramSize
        bounds = getBoundsForSegmentIndex(
            worldViewport,
            headerSizeStationDimension,
            index,
            config = configuration,
        )
        return bounds!!
    }
}
