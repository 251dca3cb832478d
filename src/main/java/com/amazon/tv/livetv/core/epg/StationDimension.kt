/*
 * Pairs the axis stations run along with their header size.
 */
package com.amazon.tv.livetv.core.epg

data class StationDimension(
    val stationDirection: StationDirection,
    val stationHeaderSize: StationListCoordinateSize,
)
