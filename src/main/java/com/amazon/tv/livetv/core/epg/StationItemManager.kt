/*
 * Lays out and composes the station-header column of a station list. getVisibleItems turns a
 * viewport's begin and end along the station axis into a range of station indices, and maps each
 * index to bounds from getBoundsForStationIndex. ComposeItem then draws the tombstone for one
 * index on a gray background, inside a traced checkpoint. initScrollState must run before
 * composition for enableUiActions to be set; until then it stays null.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.utils.logInfo
import com.amazon.tv.livetv.core.viewmodel.SLBounds

class StationItemManager(
    private val configuration: StationListConfiguration,
    override val originOffset: StationListCoordinateSize,
    private val stations: List<StationInfo>,
    private val viewInteractionHandler: ViewInteractionHandler,
    private val activeStation: State<String?>,
) :
    ComposableItemManager {

    /**
     * Null until initScrollState runs; after that it recomputes whenever the scroll offset it
     * reads changes.
     */
    private var enableUiActions: State<Boolean>? = null

    val itemCount: Int get() = stations.size

    fun initScrollState(scrollState: MutableState<Offset>) {
        enableUiActions =
            derivedStateOf {
                // Reads the scroll axis that is not the station direction: x when stations stack
                // vertically, y otherwise.
                val scrollOffset =
                    if (configuration.stationDimension.stationDirection ==
                        StationDirection.VERTICAL
                    ) {
                        scrollState.value.x
                    } else {
                        scrollState.value.y
                    }
                // True only while that offset is below 2px, so 1.5 gives true and 2.0 gives false.
                scrollOffset < 2f
            }
    }

    @Composable
    override fun ComposeItem(index: Int) {
        // The checkpoint is tagged with the station index, and use closes it once the block
        // finishes.
        Testemetry.get().emitTracedCheckpoint(
            CheckpointData(StationListCheckpoints.SL_ST_COMPOSE)
                .data("stationIndex", index)
        )
            .use {
                // Access disabled state in composition to ensure recomposition
                val disabled = enableUiActions?.value == false

                Box(
                    modifier =
                        Modifier.fillMaxSize()
                            .zIndex(1f)
                            .background(CharcoalStyleColor.Gray800),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Indexes stations directly, so index must be within 0 until itemCount.
                    StationTombstone(
                        stationInfo = stations[index],
                        activeStation = activeStation,
                        viewInteractionHandler = viewInteractionHandler
                    )
                }
            }
    }

    /**
     * Widens the range by one station on the side the list is moving toward, then clamps it to
     * valid indices. For example, a viewport covering 3..7 while moving FORWARD_SD gives 3..8, or
     * 3..7 if 7 is the last index. With no stations, endIndex is -1, so the loop is empty and the
     * map is empty.
     */
    override fun getVisibleItems(worldViewport: SLBounds, configuration: StationListConfiguration, direction: Direction):
            Map<Int, SLBounds> {
        // Calculate indices with directional buffer
        val backwardOffset = if (direction == Direction.BACKWARD_SD) 1 else 0
        val forwardOffset = if (direction == Direction.FORWARD_SD) 1 else 0

        val startIndex =
            getIndexForStationDimensionOffset(worldViewport.stationDimensionBegin,
                configuration, this.itemCount).minus(backwardOffset).coerceAtLeast(0)
        val endIndex = getIndexForStationDimensionOffset(worldViewport.stationDimensionEnd,
            configuration, this.itemCount).plus(forwardOffset).coerceAtMost(this.itemCount - 1)

        val result = mutableMapOf<Int, SLBounds>()
        for (i in startIndex..endIndex) {
            result[i] = getBoundsForStationIndex(i, configuration)
        }
        logInfo { "Returning ${result.size} visible stations out of $itemCount total stations" }
        return result
    }

    /**
     * Returning one type lets any composed slot be reused for any station index.
     */
    override fun getContentType(index: Int): Any {
        // Same content type for all station tombstones for composition reuse
        return ComposableItem.ComposableType.STATION_TOMBSTONE
    }

    /**
     * Along the program axis every header spans 0 to the header width; along the station axis it
     * spans from its position plus the header size, e.g. 300 with size 100 gives 300..400.
     */
    private fun getBoundsForStationIndex(index: Int, configuration: StationListConfiguration): SLBounds {
        val dimensionPosition = getStationDimensionPosition(index, configuration)

        return SLBounds(
            programDimensionBegin = 0f,
            stationDimensionBegin = dimensionPosition,
            programDimensionEnd = configuration.stationDimension.stationHeaderSize.programDirectionSizePx,
            stationDimensionEnd =
                dimensionPosition +
                    configuration.stationDimension.stationHeaderSize.stationDirectionSizePx,
        )
    }


    companion object
}
