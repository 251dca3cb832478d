/*
 * Builds the lazy-layout item provider for the station list by joining three item managers
 * (headers, station items, program blocks) into one interval list. A global index is mapped to its
 * manager and a local index for content types, composition and visibility. getVisibleItems asks
 * each manager for the items inside the world viewport, then shifts their indices by the interval
 * start and their bounds by the manager's origin. rememberItemProvider caches one provider per set
 * of arguments, and a small helper rounds integer division up.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.viewmodel.GuideUiState
import com.amazon.tv.livetv.core.viewmodel.SLBounds
import com.amazon.tv.livetv.core.viewmodel.toCartesianOffset
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Provides the items of the station list: the headers, the station items and the program blocks, each served by
 * its own [ComposableItemManager] interval.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class StationListItemProvider(
        private val configuration: StationListConfiguration,
        stations: List<StationInfo>,
        stationInfoRepository: StationInfoRepository,
        uiState: State<GuideUiState>,
        viewInteractionHandler: ViewInteractionHandler,
) : LazyLayoutItemProvider {

    companion object {
        // Fraction of the station header's station-direction size used as the item height.
        private const val STATION_HEADER_HEIGHT_PERCENT = 0.75f
    }

    /**
     * Declared before programBlockManager because that initializer binds
     * headerUiManager::onActiveDateChanged, and properties initialize in declaration order. For a
     * station header of 100px along the station direction, the height here is 75px.
     */
    private val headerUiManager = run {
        val pixelHeight = configuration.stationDimension.stationHeaderSize.stationDirectionSizePx * STATION_HEADER_HEIGHT_PERCENT
        HeaderUiManager(pixelHeight, configuration)
    }

    /**
     * The active station id is read through derivedStateOf, so readers are notified only when the
     * id itself changes, not on every other change to the UI state.
     */
    private val stationItemManager = StationItemManager(
            configuration,
            StationListCoordinateSize(
                    stationDirectionSizePx = configuration.stationDimension.stationHeaderSize.stationDirectionSizePx * STATION_HEADER_HEIGHT_PERCENT,
                    programDirectionSizePx = 0f,
            ), // Doesn't have a programDirection.
            stations,
            viewInteractionHandler,
            derivedStateOf { uiState.value.activeStationInfo?.stationId },
    )

    /**
     * Program blocks start below the header height and after the station header width: a 100 by
     * 200 station header gives an origin of (75, 200).
     */
    private val programBlockManager = run {
        val pixelHeight = configuration.stationDimension.stationHeaderSize.stationDirectionSizePx * STATION_HEADER_HEIGHT_PERCENT
        val stationHeaderWidth = configuration.stationDimension.stationHeaderSize.programDirectionSizePx
        ProgramBlockManager(
                originOffset = StationListCoordinateSize(stationDirectionSizePx = pixelHeight, programDirectionSizePx = stationHeaderWidth),
                configuration = configuration,
                stationCount = stations.size,
                stationInfoRepository = stationInfoRepository,
                viewInteractionHandler = viewInteractionHandler,
                onActiveDateChanged = headerUiManager::onActiveDateChanged,
        )
    }

    /**
     * The order sets the global index ranges: headers first, then stations, then program blocks.
     * With 4 headers, 10 stations and 50 blocks, station 3 is global index 7 and block 0 is global
     * index 14. Each count is read once, here.
     */
    private val intervalList = MutableIntervalList<ComposableItemManager>().apply {
        addInterval(headerUiManager.itemCount, headerUiManager)
        addInterval(stationItemManager.itemCount, stationItemManager)
        addInterval(programBlockManager.itemCount, programBlockManager)
    }

    override val itemCount: Int
        get() = intervalList.size

    /**
     * Keys are plain positions, so an item that moves to another index gets another key.
     */
    override fun getKey(index: Int): Any = index

    /**
     * get finds the interval that holds index, and subtracting its startIndex gives the manager's
     * own index.
     */
    override fun getContentType(index: Int): Any? {
        val interval = intervalList.get(index)
        return interval.value.getContentType(index - interval.startIndex)
    }

    @Composable
    override fun Item(index: Int, key: Any) {
        val interval = intervalList.get(index)
        interval.value.ComposeItem(index - interval.startIndex)
    }

    /**
     * The manager's origin is turned into a screen Offset through the configuration's direction
     * mapping.
     */
    val stationItemsOffset: Offset
        get() = stationItemManager.originOffset.toCartesianOffset(configuration)

    val programBlockOffset: Offset
        get() = programBlockManager.originOffset.toCartesianOffset(configuration)

    /**
     * Only the station item manager receives the scroll state.
     */
    fun initScrollState(scrollState: MutableState<Offset>) {
        stationItemManager.initScrollState(scrollState)
    }

    /**
     * Gets the visible items in [cartesianWorldViewport], keyed by their index in the whole item list, with the
     * bounds of each item offset by the origin of its manager.
     */
    fun getVisibleItems(cartesianWorldViewport: Rect, direction: Direction): Map<Int, VisibleItemBounds> {
        // The traced checkpoint is closed by use when the block ends, and it records how many
        // items were visible.
        val checkpointData = CheckpointData(StationListCheckpoints.SL_GVI)
        return Testemetry.get().emitTracedCheckpoint(checkpointData).use {
            // The viewport is converted to station-list bounds once and shared by all three
            // managers.
            val worldBounds = SLBounds.fromCartesianBounds(cartesianWorldViewport, configuration)
            // LinkedHashMap keeps the insertion order, so visible headers come first, then
            // stations, then program blocks.
            LinkedHashMap<Int, VisibleItemBounds>().apply {
                intervalList.forEach { interval ->
                    val start = interval.startIndex
                    val itemManager = interval.value
                    val bounds = itemManager.getVisibleItems(
                            worldViewport = worldBounds,
                            configuration = configuration,
                            direction = direction,
                    )
                    // Managers report local indices and bounds relative to their own origin. A
                    // block at local index 5 becomes global index 19 when its interval starts at
                    // 14, and its bounds are shifted by (75, 200). Intervals do not overlap, so
                    // putAll overwrites no entry.
                    putAll(bounds
                            .map { (index, bounds) -> index.plus(start) to bounds.plus(itemManager.originOffset) }
                            .map { (index, bounds) -> index to VisibleItemBounds.fromSLBounds(bounds, configuration) }
                    )
                }
            }.also { checkpointData.data("visibleItems", it.size) }
        }
    }
}

/**
 * Remembers a StationListItemProvider keyed on every argument, so a new provider is constructed
 * only when one of the arguments changes.
 */
@Composable
internal fun rememberItemProvider(configuration: StationListConfiguration,
                         stations: List<StationInfo>,
                         stationInfoRepository: StationInfoRepository,
                         uiState: State<GuideUiState>,
                         viewInteractionHandler: ViewInteractionHandler) =
    remember(configuration, stations, stationInfoRepository, uiState, viewInteractionHandler) {
        // remember compares its keys with equals, so a new but equal stations list keeps the
        // existing provider.
        StationListItemProvider(configuration, stations, stationInfoRepository, uiState, viewInteractionHandler)
    }

// Integer division rounded up.
internal fun Int.ceilDiv(rhs: Int) = floorDiv(rhs) + (this % rhs).sign.absoluteValue
