package com.amazon.tv.livetv.core.epg

import com.amazon.tv.livetv.core.viewmodel.SLBounds

/**
 * Returns the bounds of the header segment at [index] in the program direction, placed after the station header.
 */
internal fun getBoundsForSegmentIndex(
        bounds: SLBounds,
        stationDirectionSize: Float,
        index: Int,
        config: StationListConfiguration,
): SLBounds {
    val headerProgramSize = config.stationDimension.stationHeaderSize.programDirectionSizePx
    val segmentSize = getSegmentSize(bounds, config)
    // Segments start after the station header's program-direction width. For example, a 200px
    // header and 150px segments put index 2 at left 500 and right 650.
    val left = headerProgramSize + (index * segmentSize)
    val right = left + segmentSize
    return SLBounds(
            left,
            0f,
            right,
            stationDirectionSize,
            false,
            true,
    )
}

/**
 * Returns the size of a segment along the [ProgramDimension] length: the [worldViewport] split into a fixed
 * number of segments for [CountProgramDimension], or a half hour for [TimeProgramDimension].
 */
fun getSegmentSize(worldViewport: SLBounds, configuration: StationListConfiguration): Float {
    // Division is in Float, so a count of zero yields Infinity or NaN instead of throwing. In time
    // mode, 4 px per minute gives 120px half-hour segments.
    val width = worldViewport.programDimensionEnd - worldViewport.programDimensionBegin
    return when (configuration.programDimension) {
        is CountProgramDimension -> width / configuration.programDimension.count
        is TimeProgramDimension -> configuration.programDimension.pxPerMinute * 30 // Half-hour segments only.
    }
}
