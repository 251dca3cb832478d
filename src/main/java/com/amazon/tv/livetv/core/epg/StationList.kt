/*
 * Draws a station guide through a Compose LazyLayout whose item provider, built from the stations,
 * repository, UI state and interaction handler, picks which items fall inside the current
 * viewport. Scrolling is held in StationListState: focus moves feed onItemFocused, which can shift
 * the offset to bring the focused item into view, and key presses set the navigation direction.
 * Each measure pass reads that offset, stores the current constraints in the state, builds the
 * viewport rectangle, measures the visible items at fixed sizes and places them shifted back by
 * the offset.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.onFocusedBoundsChanged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Constraints
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.viewmodel.GuideUiState

/**
 * Lazily laid out list of stations and their programs.
 *
 * @param modifier The modifier for the StationList.
 * @param configuration The configuration for the StationList.
 * @param state The state for the StationList.
 * @param stations List of stations to be shown.
 * @param stationInfoRepository Repository to retrieve station information.
 * @param uiState State of the UI.
 * @param viewInteractionHandler Handler for view interactions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StationList(
    modifier: Modifier = Modifier,
    configuration: StationListConfiguration,
    state: StationListState = rememberStationListState(configuration),
    stations: List<StationInfo>,
    stationInfoRepository: StationInfoRepository,
    uiState: State<GuideUiState> = remember { mutableStateOf(GuideUiState()) },
    viewInteractionHandler: ViewInteractionHandler,
) {
    Testemetry.get().emitCheckpoint(
        CheckpointData(StationListCheckpoints.SL_INIT).data("configuration", configuration)
    )
    val itemProvider = rememberItemProvider(configuration, stations, stationInfoRepository, uiState, viewInteractionHandler)
    itemProvider.initScrollState(state.offset)

    // Coordinates of the lazy layout, used to map focused item bounds into the list's local space.
    val lazyLayoutCoords = remember { mutableStateOf<LayoutCoordinates?>(null) }

    LazyLayout(
        itemProvider = { itemProvider },
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .onGloballyPositioned { lazyLayoutCoords.value = it }
            .onFocusedBoundsChanged { focusedItemBounds ->
                lazyLayoutCoords.value?.let { coords ->
                    focusedItemBounds?.let {
                        // Passing false for clipBounds keeps the item's full bounds even when it
                        // is partly off-screen, so the state can tell how far outside the viewable
                        // area it lies.
                        state.onItemFocused(coords.localBoundingBoxOf(it, false))
                    }
                }
            }
            .onKeyEvent { event ->
                if (event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                    // Only key-down events change direction, and an unmapped key yields null,
                    // which onDirection ignores, keeping the previous direction.
                    state.onDirection(Direction.fromKeyCode(configuration, event.nativeKeyEvent.keyCode))
                }
                // Returning false leaves the event unconsumed, so focus traversal still handles
                // the key after the direction is recorded.
                return@onKeyEvent false
            }
            .onFocusEvent { focusState -> viewInteractionHandler.onViewInteraction(
                StationListInteraction.ComponentFocusChanged(focusState))
            }
    ) { constraints ->
        val lazyLayoutScrollState = state.offset.value

        // The traced checkpoint is closed by use once measuring and placement inside the block
        // finish.
        Testemetry.get().emitTracedCheckpoint(
            CheckpointData(StationListCheckpoints.SL_COMPOSE).data("offset", lazyLayoutScrollState)
        ).use {
            // Refreshed on every measure pass so that later focus-driven scrolling builds its
            // viewable area from the current size and the provider's current offsets.
            state.updateConstraints(constraints, itemProvider.programBlockOffset, itemProvider.stationItemsOffset)
            // The viewport is in content coordinates, for example an offset of (300, 120) with
            // 1920x1080 constraints gives Rect(300, 120, 2220, 1200).
            val currentViewportRect = Rect(lazyLayoutScrollState.x, lazyLayoutScrollState.y,
                lazyLayoutScrollState.x + constraints.maxWidth, lazyLayoutScrollState.y + constraints.maxHeight)

            val itemsToRender = itemProvider.getVisibleItems(currentViewportRect, state.direction.value)

            val placeables = itemsToRender.map { (key, value) ->
                val bounds = value.bounds
                // A locked axis ignores scrolling on that axis; with bounds at (2400, 500) and
                // offset (300, 120), an unlocked item is placed at (2100, 380), and one locked on
                // X is placed at (2400, 380).
                val lockedOffset =
                    Offset(if (value.lockedXCoordinates) 0f else lazyLayoutScrollState.x, if (value.lockedYCoordinates) 0f else lazyLayoutScrollState.y)
                // Float bounds are truncated to whole pixels for the fixed constraints.
                measure(key, Constraints.fixed(bounds.width.toInt(), bounds.height.toInt())) to (bounds.topLeft - lockedOffset)
            }

            // The layout always takes the full maximum size, matching the viewport used to choose
            // the items.
            layout(constraints.maxWidth, constraints.maxHeight) {
                placeables.forEach { (items, position) ->
                    items.forEach { placeable ->
                        placeable.placeRelative(position.x.toInt(), position.y.toInt())
                    }
                }
            }
        }
    }
}
