/*
 * Converts between station indices and station-axis positions using the fixed station size from
 * the configuration.
 */
package com.amazon.tv.livetv.core.epg

import kotlin.ranges.coerceIn

internal fun getIndexForStationDimensionOffset(offset: Float, configuration: StationListConfiguration, stationCount: Int): Int {
    val index = (offset / configuration.stationDimension.stationHeaderSize.stationDirectionSizePx).toInt()
    // Clamping puts offsets outside the list on the first or last station.
    return index.coerceIn(0, stationCount-1)
}

internal fun getStationDimensionPosition(index: Int, configuration: StationListConfiguration): Float {
    return index.toFloat() * configuration.stationDimension.stationHeaderSize.stationDirectionSizePx
}
