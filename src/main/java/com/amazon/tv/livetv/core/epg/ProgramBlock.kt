package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.viewmodel.SLBounds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class encapsulates a block on the program grid whose width is defined by the program start and duration,
 * and the height is defined by the stations it covers.
 *
 * @param configuration to know the layout mode for this program block.
 * @param epgStationWindow the station information covered by the ProgramBlock.
 * @param epgProgramWindow the Epg program window covered by the ProgramBlock.
 * @param stationInfoRepository the corresponding station information repository
 * @param viewInteractionHandler to handle the use case of focused programs or not.
 * @param onActiveDateChanged update the date on the date header based on what is currently visible.
 * @param programAxisIndex the index of the program Block within the particular axis.
 */
class ProgramBlock(
    private val key: String,
    private val configuration: StationListConfiguration,
    internal val epgStationWindow: EpgStationWindow,
    internal val epgProgramWindow: EpgProgramWindow,
    internal val stationInfoRepository: StationInfoRepository,
    private val viewInteractionHandler: ViewInteractionHandler,
    private val onActiveDateChanged: (RawTimeValue) -> Unit,
    private val programAxisIndex: Int,
) : ComposableItem {
    /**
     * Only time-based layouts have fixed bounds. Otherwise the width depends on the viewport, so
     * it is computed on each getBounds call.
     */
    private val bounds = if (configuration.programDimension is TimeProgramDimension) {
        val offset = configuration.programDimension.startTime.getAsMinutes()
        // Left edge is minutes since the grid's start time, scaled by pxPerMinute. With a grid
        // start of 600, a program start of 630 and 2 px per minute, left is 60 and a 30-minute
        // duration gives right = 120.
        val left = (epgProgramWindow.start.getAsMinutes() - offset) * configuration.programDimension.pxPerMinute
        val right = left + (epgProgramWindow.duration.getAsMinutes() * configuration.programDimension.pxPerMinute)

        // The vertical span runs from the window's first station up to the index just past its
        // last one, so the bottom edge is startIndex + windowSize.
        SLBounds(
            left,
            getStationDimensionPosition(epgStationWindow.startIndex, configuration),
            right,
            getStationDimensionPosition(
                epgStationWindow.startIndex + epgStationWindow.windowSize,
                configuration
            )
        )
    } else {
        null
    }

    override val contentType: Any = ComposableItem.ComposableType.PROGRAM_BLOCK

    /**
     *  Time based layouts use the bounds computed at construction.
     *  Otherwise the block spans the viewport width minus the station header.
     */
    override fun getBounds(
        worldViewport: SLBounds,
        configuration: StationListConfiguration
    ): SLBounds {
        // This fallback uses the configuration passed in, not the one given at construction.
        return bounds ?: let {
            SLBounds(
                0f,
                getStationDimensionPosition(epgStationWindow.startIndex, configuration),
                worldViewport.programDimensionSize() - configuration.stationDimension.stationHeaderSize.programDirectionSizePx,
                getStationDimensionPosition(
                    epgStationWindow.startIndex + epgStationWindow.windowSize,
                    configuration
                )
            )
        }
    }

    @Composable
    override fun Compose() {
        Testemetry.get().emitTracedCheckpoint(
            CheckpointData(StationListCheckpoints.SL_PB_COMPOSE)
                .data("programBlock", key),
        ).use {
            val programData: State<Result<List<StationInfo>>> =
                retrieveProgramData()
            ProgramBlock(
                programData.value, configuration, epgStationWindow.windowSize,
                epgProgramWindow, viewInteractionHandler, onActiveDateChanged, programAxisIndex,
            )
        }
    }

    @Composable
    private fun retrieveProgramData(): State<Result<List<StationInfo>>> {
        // The producer restarts whenever either window changes, and starts from Loading until the
        // first fetch finishes.
        return produceState<Result<List<StationInfo>>>(
            initialValue = Result.Loading(),
            epgStationWindow,
            epgProgramWindow,
        ) {
            // The repository call runs on Dispatchers.Default so the fetch stays off the
            // composition thread.
            this.value = withContext(Dispatchers.Default) {
                try {
                    Result.Data(
                        stationInfoRepository.getStations(
                            epgStationWindow,
                            epgProgramWindow,
                        )
                    )
                } catch (e: Throwable) {
                    // A failed fetch becomes Result.Error, which is then rendered, instead of
                    // propagating out of the producer.
                    Result.Error(e)
                }
            }
        }
    }
}
