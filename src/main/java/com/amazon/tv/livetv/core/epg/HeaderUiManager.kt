/*
 * Builds and lays out the guide header: item 0 is a date header backed by mutable active-date
 * state, and items 1 onward are timeline segments. getVisibleItems turns the viewport's
 * program-direction span into a range of item indices, always adds the date header, and pairs each
 * index with its bounds. ComposeItem and getContentType look items up by the same indices.
 * onActiveDateChanged writes the state that the date header reads.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.utils.logInfo
import com.amazon.tv.livetv.core.utils.retrieveCurrentTime
import com.amazon.tv.livetv.core.viewmodel.SLBounds

class HeaderUiManager(
    private val headerSizeStationDimension: Float,
    configuration: StationListConfiguration,
) : ComposableItemManager {
    override val originOffset: StationListCoordinateSize
        get() = StationListCoordinateSize(0f, 0f)

    /**
     * If the when yields 3, the range 0..3 gives four segments, so itemCount is five once the date
     * header is added.
     */
    private val segments = when (val pd = configuration.programDimension) {
        is TimeProgramDimension -> pd.duration.getAsMinutes().ceilDiv(30)
        is CountProgramDimension  -> pd.count
    }.let { (0..it).toList() }

    private val activeDate = mutableStateOf(retrieveCurrentTime())

    /**
     * The date header must stay first, because index 0 is always put below and
     * getIndexForSegmentOffset adds 1 to skip it.
     */
    private val headerComposables: List<ComposableItem> = buildList {
        add(
            VisibleDateHeaderComposable(
                headerSizeStationDimension,
                configuration,
                activeDate
            )
        )
        addAll(
            segments.map { TimelineSegmentComposable(headerSizeStationDimension, it) }
        )
    }

    fun onActiveDateChanged(activeDate: RawTimeValue) {
        this.activeDate.value = activeDate
    }

    val itemCount: Int
        get() = headerComposables.size

    override fun getVisibleItems(
        worldViewport: SLBounds,
        configuration: StationListConfiguration,
        direction: Direction
    ) = mutableMapOf<Int, SLBounds>().apply {
        val segmentSize = getSegmentSize(worldViewport, configuration)

        // One extra segment is taken on the side the list moves toward: the begin index drops by 1
        // going backward, and the end index grows by 1 going forward.
        val addSpacingToPaddingWindow = direction == Direction.BACKWARD_PD
        val addSpacingToViewportWindow = direction == Direction.FORWARD_PD
        val beginIndex = getIndexForSegmentOffset(
            worldViewport.programDimensionBegin,
            configuration,
            segmentSize,
            itemCount,
            if (addSpacingToPaddingWindow) -1 else 0
        )
        val endIndex = getIndexForSegmentOffset(
            worldViewport.programDimensionEnd,
            configuration,
            segmentSize,
            itemCount,
            if (addSpacingToViewportWindow) 1 else 0
        )

        val firstItemBounds = headerComposables.first().getBounds(worldViewport, configuration)
        // The date header is included whatever the viewport's position.
        put(0, firstItemBounds)

        (beginIndex..endIndex).forEach { velocityIndex ->
            val bounds = headerComposables[velocityIndex].getBounds(worldViewport, configuration)
            // When beginIndex is 0, this rewrites key 0 with bounds from the same date composable.
            put(velocityIndex, bounds)
        }
        logInfo { "Returning ${this.size} visible segments out of $itemCount total segments" }
    }

    override fun getContentType(index: Int) =
        headerComposables[index].contentType

    @Composable
    override fun ComposeItem(index: Int) {
        headerComposables[index].Compose()
    }

    /**
     * With position 500, header size 200 and segment size 100, the quotient is 3, plus 1 for the
     * date gives 4, or 3 with offset -1. toInt truncates, and clamping keeps the result within
     * 0..itemCount-1.
     */
    private fun getIndexForSegmentOffset(
        position: Float,
        configuration: StationListConfiguration,
        segmentSize: Float,
        itemCount: Int,
        offset: Int,
    ): Int = (position - configuration.stationDimension.stationHeaderSize.programDirectionSizePx)
        .div(segmentSize)
        .let { segmentIndex ->
            // add 1 since index 0 is the date.
            val dateIncludedIndex = segmentIndex + 1
            dateIncludedIndex + offset
        }
        .toInt()
        .coerceIn(0, itemCount - 1)

    companion object
}
