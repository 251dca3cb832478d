package com.amazon.tv.livetv.core.viewmodel

import androidx.compose.ui.geometry.Offset

import com.amazon.tv.livetv.core.epg.StationDirection
import com.amazon.tv.livetv.core.epg.StationListConfiguration
import com.amazon.tv.livetv.core.epg.StationListCoordinateSize

/**
 * Converts this size to a Cartesian offset, mapping the program and station directions to x and y
 * according to the configured station direction.
 */
fun StationListCoordinateSize.toCartesianOffset(configuration: StationListConfiguration) =
	if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
		// VERTICAL puts program size on x and station size on y, matching toCartesianBounds.
		Offset(programDirectionSizePx, stationDirectionSizePx)
	} else {
		Offset(stationDirectionSizePx, programDirectionSizePx)
	}
