/*
 * Draws the date header on a gray background, showing the date held in the shared activeDate
 * state. Its bounds are built once, at construction, at the origin from the station header's
 * program-direction size and the given height. They are locked in both dimensions, and getBounds
 * returns them for any viewport or configuration.
 */
package com.amazon.tv.livetv.core.epg

import android.os.Trace
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex

import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.viewmodel.SLBounds
import java.io.Closeable

internal class VisibleDateHeaderComposable(
    height: Float,
    configuration: StationListConfiguration,
    private val activeDate: MutableState<RawTimeValue>,
) : ComposableItem {

    override val contentType: Any
        get() = ComposableItem.ComposableType.HEADER_DATE_TIME

    private val bounds = SLBounds(
        0f,
        0f,
        configuration.stationDimension.stationHeaderSize.programDirectionSizePx,
        height,
        lockedStationDimension = true,
        lockedProgramDimension = true,
    )

    @Composable
    override fun Compose() {
        Trace.beginSection("VisibleDateHeaderComposable.Compose")
        Closeable { Trace.endSection() }.use {
        // remember keeps the state object that was passed at first composition.
        val activeDate = remember { activeDate }
        // Holds the box's measured size, which is passed to DateSegment; it stays zero until the
        // first measurement.
        val size = remember { mutableStateOf(Size.Zero) }
        val localModifirerDateHeader = Modifier
            .fillMaxSize()
            .zIndex(3f)
            .background(CharcoalStyleColor.Gray800)
            .onSizeChanged {
                size.value = it.toSize()
            }
        Box(
            modifier = localModifirerDateHeader,
            contentAlignment = Alignment.TopStart,
        ) {
            DateSegment(size.value, activeDate)
        }
        }
    }

    override fun getBounds(worldViewport: SLBounds, configuration: StationListConfiguration): SLBounds {
        return bounds
    }
}
