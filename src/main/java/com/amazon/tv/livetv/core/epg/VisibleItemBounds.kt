package com.amazon.tv.livetv.core.epg

import androidx.compose.ui.geometry.Rect

import com.amazon.tv.livetv.core.viewmodel.SLBounds

/**
 * A view of world geometry relative to the currently visible locked world viewport.
 */
data class VisibleItemBounds(
    /**
     * Cartesian bounds with the top left corner having coordinates (0, 0).
     */
    val bounds: Rect,
    val lockedXCoordinates: Boolean,
    val lockedYCoordinates: Boolean,
) {
    /**
     * With vertical station direction, programs run along x and stations along y. Horizontal
     * direction swaps them, so the locks swap too.
     */
    companion object {

        /**
         * Converts from world [SLBounds] to [VisibleItemBounds] in camera space with origin at top left (0,0).
         */
        fun fromSLBounds(slBounds: SLBounds, configuration: StationListConfiguration) = VisibleItemBounds(
            slBounds.toCartesianBounds(configuration),
            if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
                slBounds.lockedProgramDimension
            } else {
                slBounds.lockedStationDimension
            },
            if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
                slBounds.lockedStationDimension
            } else {
                slBounds.lockedProgramDimension
            },
        )
    }
}
