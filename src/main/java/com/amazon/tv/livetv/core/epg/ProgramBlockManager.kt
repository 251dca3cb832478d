/*
 * Builds a grid of ProgramBlock objects indexed as [program block][station block], where each
 * block covers a pair of stations and one time span, and exposes the grid as flat integer-indexed
 * composable items. getVisibleItems maps the viewport, grown by a buffer, to block ranges on both
 * axes and widens them in the scroll direction. It then creates those blocks and returns their
 * bounds keyed by flat index. ComposeItem decodes that same index back into grid coordinates, so
 * both sides must agree on index = stationBlock + programBlock * stationBlockCount. Each block is
 * built once, on first access.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.utils.logInfo
import com.amazon.tv.livetv.core.viewmodel.SLBounds
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.hours

/**
 * Groups program blocks into a 2D grid of lazily created blocks and reports the blocks around
 * the viewport (plus a few extra in the scroll direction) as visible.
 */
internal class ProgramBlockManager(
    override val originOffset: StationListCoordinateSize,
    private val configuration: StationListConfiguration,
    private val stationCount: Int,
    private val stationInfoRepository: StationInfoRepository,
    private val viewInteractionHandler: ViewInteractionHandler,
    private val onActiveDateChanged: (RawTimeValue) -> Unit,
) : ComposableItemManager {
    companion object {
        /**
         * Two hours in seconds, used both as the default block span and as the divisor in
         * getBlockIndexAlongProgramAxis.
         */
        private val PROGRAM_WINDOW_HOURS = RawTimeValue(2.hours.inWholeSeconds, 0)
    }

    private val programBlocks = run {
        val programWindowCount =
            when (val programDimension = configuration.programDimension) {
                is CountProgramDimension -> programDimension.count
                else -> null
            }
        val programBlockDimension =
            programWindowCount?.let { RawTimeValue(7200L * it, 0) }
                ?: PROGRAM_WINDOW_HOURS
        // Only a time dimension splits the time axis into several blocks. A 300-minute duration
        // over 120-minute blocks gives 3 columns, and every other dimension gets a single column.
        val programBlockCount =
            when (val programDimension = configuration.programDimension) {
                is TimeProgramDimension ->
                    programDimension.duration.getAsMinutes().ceilDiv(programBlockDimension.getAsMinutes())
                else -> 1
            }
        val stationBlockCount = stationCount.ceilDiv(2)
        // Each outer entry is one time slice, starting at the dimension start plus programBlock
        // times the block span.
        Array(programBlockCount) { programBlock ->
            val programWindow =
                EpgProgramWindow(
                    configuration.programDimension.startTime.plus(
                        programBlockDimension.times(programBlock)
                    ),
                    programBlockDimension,
                    programWindowCount,
                )
            Array(stationBlockCount) { stationBlock ->
                lazy {
                    val stationBlockSize = 2
                    val stationStartIndex = stationBlock * stationBlockSize
                    // minOf shortens the last block: with 5 stations, block 2 starts at index 4
                    // and holds min(2, 1) = 1 station.
                    val stationWindow =
                        EpgStationWindow(
                            stationStartIndex,
                            minOf(stationBlockSize, stationCount - stationStartIndex),
                        )
                    ProgramBlock(
                        key =
                            "(${stationWindow.startIndex},${programWindow.start.getAsMinutes()})",
                        configuration,
                        stationWindow,
                        programWindow,
                        stationInfoRepository,
                        viewInteractionHandler,
                        onActiveDateChanged,
                        programBlock,
                    )
                }
            }
        }
    }

    /**
     * Total flat items is the number of program blocks times the number of station blocks, for
     * example 3 × 3 = 9.
     */
    val itemCount: Int
        get() = programBlocks.size * programBlocks[0].size

    override fun getVisibleItems(
        worldViewport: SLBounds,
        configuration: StationListConfiguration,
        direction: Direction,
    ): Map<Int, SLBounds> {
        // The axis being scrolled prefetches 3 blocks on that side. Otherwise the program axis
        // keeps one block of margin on each side, and the station axis keeps none.
        val blocksToFetchAfterProgramDimension = if (direction == Direction.FORWARD_PD) 3 else 1
        val blocksToFetchBeforeProgramDimension = if (direction == Direction.BACKWARD_PD) 3 else 1
        val blocksToFetchAfterStationDimension = if (direction == Direction.FORWARD_SD) 3 else 0
        val blocksToFetchBeforeStationDimension = if (direction == Direction.BACKWARD_SD) 3 else 0

        val buffer = 100f

        val inflatedWorldViewport = worldViewport.inflate(buffer)
        val startingBlockStationIndex =
            getBlockIndexAlongStationAxis(
                inflatedWorldViewport.stationDimensionBegin,
                configuration,
            )
        // Clamped at 0, so scrolling BACKWARD_SD from station block 0 gives max(0 - 3, 0) = 0.
        val beginBlockStationIndex =
            max(
                startingBlockStationIndex - blocksToFetchBeforeStationDimension,
                0,
            )
        val endBlockStationIndex =
            min(
                getBlockIndexAlongStationAxis(
                    inflatedWorldViewport.stationDimensionEnd,
                    configuration,
                ) + blocksToFetchAfterStationDimension,
                programBlocks[0].size - 1,
            )
        val stationBlockIndices =
            (beginBlockStationIndex..endBlockStationIndex).toSet()

        val startingBlockProgramIndex =
            getBlockIndexAlongProgramAxis(
                inflatedWorldViewport.programDimensionBegin,
                configuration,
            )
        val beginBlockProgramIndex =
            max(startingBlockProgramIndex - blocksToFetchBeforeProgramDimension, 0)
        val endBlockProgramIndex =
            min(
                getBlockIndexAlongProgramAxis(
                    inflatedWorldViewport.programDimensionEnd,
                    configuration,
                ) + blocksToFetchAfterProgramDimension,
                programBlocks.size - 1,
            )
        val programBlockIndices =
            (beginBlockProgramIndex..endBlockProgramIndex).toSet()
        return mutableMapOf<Int, SLBounds>()
            .apply {
                for (programBlockIndex in programBlockIndices) {
                    for (stationBlockIndex in stationBlockIndices) {
                        // Row-major key matching getProgramBlock: with 3 station blocks, program
                        // block 1 and station block 2 give 5.
                        val key =
                            stationBlockIndex +
                                programBlockIndex * programBlocks[programBlockIndex].size

                        put(
                            key,
                            programBlocks[programBlockIndex][stationBlockIndex]
                                .value
                                .getBounds(worldViewport, configuration),
                        )
                    }
                }
            }
            .also { visibleBlocks ->
                logInfo {
                    "Returning ${visibleBlocks.size} visible blocks out of $itemCount total blocks"
                }
            }
    }

    private fun getBlockIndexAlongStationAxis(
        position: Float,
        configuration: StationListConfiguration,
    ) = getIndexForStationDimensionOffset(position, configuration, stationCount).div(2)

    /**
     * Converts pixels to minutes to 120-minute windows, truncating the result. At 4 px per minute,
     * position 1000 gives 250 minutes, then 2.08, then block 2. Non-time dimensions have only one
     * column, so they always return 0.
     */
    private fun getBlockIndexAlongProgramAxis(
        position: Float,
        configuration: StationListConfiguration,
    ) =
        when (val dimension = configuration.programDimension) {
            is TimeProgramDimension ->
                ((position / dimension.pxPerMinute) / PROGRAM_WINDOW_HOURS.getAsMinutes()).toInt()
            else -> 0
        }

    /**
     * Every item shares one content type.
     */
    override fun getContentType(index: Int): Any = ComposableItem.ComposableType.PROGRAM_BLOCK

    @Composable override fun ComposeItem(index: Int) = getProgramBlock(index).Compose()

    /**
     * Inverts the key formula: with 3 station blocks, index 5 gives 5 / 3 = 1 and 5 % 3 = 2.
     */
    private fun getProgramBlock(index: Int): ProgramBlock {
        val programBlockIndex = index / programBlocks[0].size
        val stationBlockIndex = index % programBlocks[0].size
        return programBlocks[programBlockIndex][stationBlockIndex].value
    }
}
