package com.amazon.tv.livetv.core.viewmodel

import androidx.compose.ui.geometry.Rect

import com.amazon.tv.livetv.core.epg.StationDirection
import com.amazon.tv.livetv.core.epg.StationListConfiguration
import com.amazon.tv.livetv.core.epg.StationListCoordinateSize

/**
 * Represents a rectangular area in the channel guide, with specific handling of the directional aspect of program vs station.
 */
data class SLBounds(
	val programDimensionBegin: Float,    // Begin of the program dimension. For horizontal timeline, it is left, for vertical timeline it is top.
	val stationDimensionBegin: Float,    // Begin of the station dimension. For horizontal timeline, it is top, for vertical timeline it is left.
	val programDimensionEnd: Float,
	val stationDimensionEnd: Float,
	val lockedProgramDimension: Boolean = false,    // Whether the program dimension is locked.
	val lockedStationDimension: Boolean = false,    // Whether the station dimension is locked.
) {
	/**
	 * With HORIZONTAL station direction, stations run along x and programs along y. Any other
	 * direction puts the program dimension on x.
	 */
	fun toCartesianBounds(configuration: StationListConfiguration): Rect =
		if (configuration.stationDimension.stationDirection == StationDirection.HORIZONTAL) {
			Rect(
				left = stationDimensionBegin,
				top = programDimensionBegin,
				right = stationDimensionEnd,
				bottom = programDimensionEnd
			)
		} else {
			Rect(
				left = programDimensionBegin,
				top = stationDimensionBegin,
				right = programDimensionEnd,
				bottom = stationDimensionEnd
			)
		}

	companion object {
		/**
		 * Inverse of toCartesianBounds for the same configuration. Rect has no lock flags, so both
		 * come back false.
		 */
		fun fromCartesianBounds(bounds: Rect, configuration: StationListConfiguration): SLBounds =
			if (configuration.stationDimension.stationDirection == StationDirection.HORIZONTAL) {
				SLBounds(
					programDimensionBegin = bounds.top,
					stationDimensionBegin = bounds.left,
					programDimensionEnd = bounds.bottom,
					stationDimensionEnd = bounds.right
				)
			} else {
				SLBounds(
					programDimensionBegin = bounds.left,
					stationDimensionBegin = bounds.top,
					programDimensionEnd = bounds.right,
					stationDimensionEnd = bounds.bottom
				)
			}
	}

	/**
	 * Moves every edge outward by f, so each size grows by 2f. For example, a program range of
	 * 10..50 with f = 5 becomes 5..55. A negative f shrinks the bounds.
	 */
	fun inflate(f: Float): SLBounds {
		return SLBounds(
			programDimensionBegin = programDimensionBegin - f,
			programDimensionEnd = programDimensionEnd + f,
			stationDimensionBegin = stationDimensionBegin - f,
			stationDimensionEnd = stationDimensionEnd + f,
			lockedProgramDimension = lockedProgramDimension,
			lockedStationDimension = lockedStationDimension
		)
	}

	fun programDimensionSize(): Float = programDimensionEnd - programDimensionBegin
	/**
	 * Adds the same offset to both begin and end, so both sizes and the lock flags stay unchanged.
	 */
	operator fun plus(coordinateSize: StationListCoordinateSize): SLBounds = SLBounds(
		programDimensionBegin + coordinateSize.programDirectionSizePx,
		stationDimensionBegin + coordinateSize.stationDirectionSizePx,
		programDimensionEnd + coordinateSize.programDirectionSizePx,
		stationDimensionEnd + coordinateSize.stationDirectionSizePx,
		lockedProgramDimension = lockedProgramDimension,
		lockedStationDimension = lockedStationDimension
	)
}
