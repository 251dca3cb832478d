/*
 * Draws the electronic program guide grid in Compose, with station headers along one axis and
 * program tiles along the other. ProgramBlock shows PendingLoad placeholders while data is
 * loading, has failed, or has no programs. Otherwise it stacks every program tile inside one
 * BoxWithConstraints and moves each tile into place with slOffset, sizing it with stationDimSize
 * and programDimSize. StationDirection decides which screen axis is the station axis. While
 * placeholders are shown, ProgramBlock records the focused placeholder's bounds; once real tiles
 * appear, any tile whose offset falls inside that rectangle asks for focus after it is first
 * placed, so focus stays at the same screen spot.
 */
package com.amazon.tv.livetv.core.epg

import android.os.Trace
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.onFocusedBoundsChanged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.component.molecule.EpgTile
import com.amazon.charcoaldesign.compose.component.molecule.Tombstone
import com.amazon.charcoaldesign.compose.component.molecule.TombstoneInteraction
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.common.GlideImage
import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.utils.logDebug
import java.io.Closeable

// Offset added to a tile position before testing it against the focused bounds.
internal val PADDING_NEGATION_OFFSET = Offset(10f, 10f)
private val PADDING_DP = 1.dp


/**
 * Shows stationWindowSize placeholder rows or columns in place of real programs. Each holds the
 * same number of placeholder tiles: the configured count in count mode, otherwise
 * programWindowDurationMinutes.ceilDiv(60).
 */
@Composable
internal fun PendingLoad(
    modifier: Modifier = Modifier,
    configuration: StationListConfiguration,
    itemText: String?,
    stationWindowSize: Int,
    programWindowDurationMinutes: Int,
    viewInteractionHandler: ViewInteractionHandler
) {
    // Every beginSection here is paired with the endSection in the Closeable below; use runs it
    // even if composition throws.
    Trace.beginSection("PendingLoad.Compose")
    Closeable { Trace.endSection() }.use {
        val numPrograms = when (val dimension = configuration.programDimension) {
            is CountProgramDimension -> dimension.count
            else -> programWindowDurationMinutes.ceilDiv(60)
        }

        StationDimensionLayout(
            configuration = configuration,
            modifier = modifier.fillMaxSize()
        ) {
            // Each station slot gets its own BoxWithConstraints, so PendingLoadTileContent
            // composes inside that slot's constraints scope.
            repeat(stationWindowSize) {
                BoxWithConstraints {
                    PendingLoadTileContent(
                        configuration = configuration,
                        numPrograms = numPrograms,
                        viewInteractionHandler = viewInteractionHandler,
                        itemText = itemText
                    )
                }
            }
        }
    }
}

/**
 * Builds the whole station-by-program grid for one block. Tiles are not arranged by a Row or
 * Column; every tile is placed at an absolute offset inside one BoxWithConstraints.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProgramBlock(
    stationInfos: Result<List<StationInfo>>,
    configuration: StationListConfiguration,
    stationWindowSize: Int,
    epgProgramWindow: EpgProgramWindow,
    viewInteractionHandler: ViewInteractionHandler,
    onActiveDateChanged: (RawTimeValue) -> Unit,
    programAxisIndex: Int
) {
    Trace.beginSection("ProgramBlock.Compose")
    Closeable { Trace.endSection() }.use {
        // Find the origin of our local coordinate space
        var boxOrigin by remember { mutableStateOf<LayoutCoordinates?>(null) }
        // Both coordinate holders are written only by the PendingLoad modifiers below, so after
        // data arrives they keep the last placeholder layout and focus position.
        var focusedBox by remember { mutableStateOf<LayoutCoordinates?>(null) }

        // An empty station list also counts as completely empty, because any over no items is
        // false.
        if (stationInfos !is Result.Data || stationInfos.data.completelyEmpty()) {
            // There are no results to display - still loading, an error result of some sort, or an empty result
            val itemText = when (stationInfos) {
                is Result.Error -> stringResource(R.string.station_load_failure)
                is Result.Data -> stringResource(R.string.no_program_information)
                else -> null
            }

            // Records the placeholder's own coordinates and the bounds of whichever of its
            // children has focus, for use by the data branch.
            PendingLoad(
                modifier = Modifier
                    .onGloballyPositioned { boxOrigin = it }
                    .onFocusedBoundsChanged { focusedBox = it },
                configuration = configuration,
                itemText = itemText,
                stationWindowSize = stationWindowSize,
                programWindowDurationMinutes = epgProgramWindow.duration.getAsMinutes(),
                viewInteractionHandler = viewInteractionHandler
            )
        } else {
            // Gives the focused placeholder's bounds in the block's coordinate space. The bounds
            // are not clipped, because false is passed for clipBounds. The result is null until
            // both layouts have been seen.
            val focusRect = if (boxOrigin != null && focusedBox != null) {
                boxOrigin!!.localBoundingBoxOf(focusedBox!!, false)
            } else {
                null
            }

            // The constraints from this scope go to slOffset and NoProgramTile; count mode uses
            // them to split the program axis into equal slots.
            BoxWithConstraints {
                for (stationIdx in stationInfos.data.indices) {
                    val programInfos = stationInfos.data[stationIdx].programs
                    // A station with no programs still gets one full-window placeholder on its own
                    // row, at program offset 0, because programStart equals the block start.
                    if (programInfos.isEmpty()) {
                        PendingLoad(
                            modifier = Modifier.slOffset(
                                configuration,
                                stationIdx,
                                0,
                                epgProgramWindow.start,
                                epgProgramWindow.start,
                                constraints,
                                focusRect
                            ),
                            configuration = configuration,
                            itemText = stringResource(R.string.no_program_information),
                            stationWindowSize = 1,
                            programWindowDurationMinutes = epgProgramWindow.duration.getAsMinutes(),
                            viewInteractionHandler = viewInteractionHandler,
                        )
                    }


                    for (programIdx in programInfos.indices) {
                        val element = programInfos[programIdx]
                        // In any block other than the first on the program axis, a program that
                        // began before this window gets no tile of its own here. Only its gap
                        // tiles are added.
                        if (programAxisIndex != 0 && element.startTime < epgProgramWindow.start) {
                            AddNoProgramTileIfEmptySlot(
                                programIdx,
                                programInfos.size,
                                element,
                                epgProgramWindow,
                                configuration,
                                viewInteractionHandler,
                                stationIdx,
                                constraints,
                                focusRect
                            )

                        } else {
                            // Gap tiles are added before the program tile, so a leading gap is
                            // composed ahead of the first program.
                            AddNoProgramTileIfEmptySlot(
                                programIdx,
                                programInfos.size,
                                element,
                                epgProgramWindow,
                                configuration,
                                viewInteractionHandler,
                                stationIdx,
                                constraints,
                                focusRect
                            )

                            // In time mode, size and position come from time. With 4 px per minute
                            // and the window starting at 10:00, a program from 10:30 to 11:00 is
                            // 30 × 4 = 120 px long and offset 120 px along the program axis.
                            val programModifier = Modifier.stationDimSize(configuration)
                                .programDimSize(configuration, element.endTime - element.startTime)
                                .slOffset(
                                    configuration,
                                    stationIdx,
                                    programIdx,
                                    epgProgramWindow.start,
                                    element.startTime,
                                    constraints,
                                    focusRect
                                )

                            // Focus listener for this program, which can report a new active date.
                            val programFocusChanged = remember(onActiveDateChanged, element) {
                                // Keyed on the callback and the program, so recompositions reuse
                                // the listener until either one changes.
                                ProgramBlockFocusAction(onActiveDateChanged, element)
                            }

                            // The tile gets a copy of the station that holds only this program,
                            // because StationProgramTile reads the first entry of programs.
                            StationProgramTile(
                                programModifier.onFocusChanged(programFocusChanged),
                                createSingleProgramStationInfo(stationInfos.data[stationIdx], element),
                                viewInteractionHandler,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one EPG tile. With no station or no programs it shows alternativeTitle, and its progress
 * bar is visible only while the tile is focused.
 */
@Composable
fun StationProgramTile(
    modifier: Modifier = Modifier,
    stationInfo: StationInfo? = null,
    viewInteractionHandler: ViewInteractionHandler,
    alternativeTitle: String = stringResource(id = R.string.station_loading),
    content: (@Composable () -> Unit)? = null
) {
    Trace.beginSection("StationProgramTile.Compose")
    Closeable { Trace.endSection() }.use {
        // Unbounded wrapContentSize lets the caller's size modifier go beyond the parent's
        // constraints. Padding is applied after the caller's modifier, so the inner maxWidth and
        // maxHeight leave the spacing gap at the end and bottom.
        BoxWithConstraints(
            modifier = Modifier
                .wrapContentSize(Alignment.TopStart, unbounded = true)
                .then(modifier)
                .padding(end = CharcoalSpacing.Spacing2XSmall, bottom = CharcoalSpacing.Spacing2XSmall),

            ) {
            // Null for placeholder and no-program tiles, which is why the title falls back to
            // alternativeTitle.
            val program = stationInfo?.programs?.getOrNull(0)
            val isFocused = remember { mutableStateOf(false) }
            val programCompletion = remember { mutableFloatStateOf(0f) }
            // The effect restarts each time focus flips. It receives the focus holder, the program
            // and the completion holder that drives progress.
            LaunchedEffect(isFocused.value) { trackCurrentProgress(isFocused, program, programCompletion) }

            EpgTile(
                text = program?.title ?: alternativeTitle,
                progress = programCompletion.floatValue,
                progressBar = isFocused.value,
                viewInteractionHandler = StationProgramTileInteractionHandler(stationInfo, viewInteractionHandler, isFocused),
                modifier = Modifier
                    .width(maxWidth)
                    .height(maxHeight)
                    .onFocusChanged(remember(isFocused) { StationProgramTileFocusListener(isFocused) })
            )
        }
    }
}

/**
 * Draws one station header. Clicks and focus from the Tombstone are turned into
 * StationListInteraction events for the outer handler.
 */
@Composable
fun StationTombstone(
    modifier: Modifier = Modifier,
    stationInfo: StationInfo? = null,
    activeStation: State<String?> = mutableStateOf(null),
    viewInteractionHandler: ViewInteractionHandler
) {
    Trace.beginSection("StationTombstone.Compose")
    Closeable { Trace.endSection() }.use {
        // Whether the station tombstone is, at the current moment, the focused tombstone.
        val focusState = remember { mutableStateOf(false) }
        // The header is active while it has focus itself, or while activeStation holds a non-empty
        // id equal to this station's id. With no stationInfo, only focus can make it active.
        val stationIsActive by remember(stationInfo, activeStation) { derivedStateOf { focusState.value || !activeStation.value.isNullOrEmpty() && activeStation.value == stationInfo?.stationId } }
        val displayName = stationInfo?.displayName ?: stringResource(R.string.station_loading)

        Tombstone(
            channelName = displayName,
            favorite = stationInfo?.isFavorite ?: false,
            active = stationIsActive,
            focusable = true,
            channelNumber = stationInfo?.displayNumber,
            encrypted = stationInfo?.isEncrypted ?: false,
            lock = stationInfo?.isLocked ?: false,
            content = if (!stationInfo?.logoUrl.isNullOrEmpty()) {
                {
                    // This lambda is built only when logoUrl is non-null and non-empty, and
                    // stationInfo is a fixed parameter, so the assertion holds here.
                    val logoUrl = stationInfo?.logoUrl!!
                    GlideImage(
                        url = logoUrl,
                        contentDescription = displayName,
                        fallbackImage = { StationLogoContent(displayName) }
                    )
                }
            } else {
                null
            },
            viewInteractionHandler = object : ViewInteractionHandler {
                override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
                    return when (viewInteraction) {
                        is TombstoneInteraction.TombstoneClicked -> {
                            // A click forwards the station with its favorite flag inverted.
                            // Without a station nothing is forwarded, but the click is still
                            // reported as handled.
                            stationInfo?.let { station ->
                                viewInteractionHandler.onViewInteraction(
                                    StationListInteraction.StationClicked(
                                        station,
                                        !station.isFavorite
                                    )
                                )
                            }

                            true
                        }

                        is TombstoneInteraction.TombstoneFocusChanged -> {
                            // The state is written only when it actually changes, so an unchanged
                            // focus report does not invalidate readers of stationIsActive.
                            if (focusState.value != viewInteraction.hasFocus) {
                                focusState.value = viewInteraction.hasFocus
                            }
                            if (viewInteraction.hasFocus) {
                                stationInfo?.let {
                                    viewInteractionHandler.onViewInteraction(
                                        StationListInteraction.StationFocused(it)
                                    )
                                }
                            }
                            true
                        }

                        else -> {
                            // Other interactions are logged and returned as unhandled, so the
                            // caller can pass them on.
                            logDebug(UnhandledViewInteractionMessage(viewInteraction))
                            false
                        }
                    }
                }

            }
        )
    }
}

@Composable
fun ProgramDimensionLayout(
    configuration: StationListConfiguration,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Programs run across the station axis. When stations are stacked vertically, the programs of
    // one station form a Row.
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

@Composable
fun StationDimensionLayout(
    configuration: StationListConfiguration,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The opposite of ProgramDimensionLayout: vertical station direction stacks stations in a
    // Column.
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}

@Composable
fun AddNoProgramTileIfEmptySlot(
    programIndex: Int,
    programCount: Int,
    programInfo: ProgramInfo,
    epgProgramWindow: EpgProgramWindow,
    configuration: StationListConfiguration,
    viewInteractionHandler: ViewInteractionHandler,
    stationIndex: Int,
    constraints: Constraints,
    focusRect: Rect?
) {
    // Fills the gap between the window start and a first program that starts late. For a window
    // starting at 10:00 and a first program at 10:20, the tile covers 10:00 to 10:20.
    if (programIndex == 0 && programInfo.startTime > epgProgramWindow.start) {
        NoProgramTile(
            configuration,
            epgProgramWindow,
            viewInteractionHandler,
            stationIndex,
            programIndex,
            epgProgramWindow.start,
            programInfo.startTime,
            constraints,
            focusRect
        )
    }
    // Fills the gap from the last program's end to the window end. A single program can trigger
    // both checks, one after the other.
    if (programIndex == programCount - 1 && programInfo.endTime < epgProgramWindow.start + epgProgramWindow.duration) {
        NoProgramTile(
            configuration,
            epgProgramWindow,
            viewInteractionHandler,
            stationIndex,
            programIndex,
            programInfo.endTime,
            epgProgramWindow.start + epgProgramWindow.duration,
            constraints,
            focusRect
        )
    }
}

@Composable
private fun NoProgramTile(
    configuration: StationListConfiguration,
    epgProgramWindow: EpgProgramWindow,
    viewInteractionHandler: ViewInteractionHandler,
    stationIdx: Int,
    idx: Int,
    start: RawTimeValue,
    end: RawTimeValue,
    constraints: Constraints,
    focusedBox: Rect?
) {

    // The index given to slOffset is idx + 1. It only affects placement in count mode; time mode
    // places the tile by the start argument.
    val noProgramModifier = Modifier.stationDimSize(configuration)
        .programDimSize(configuration, end - start)
        .slOffset(
            configuration,
            stationIdx,
            idx + 1,
            epgProgramWindow.start,
            start,
            constraints,
            focusedBox
        )
    StationProgramTile(
        modifier = noProgramModifier,
        viewInteractionHandler = viewInteractionHandler,
        alternativeTitle = stringResource(id = R.string.no_program_information),
    )
}

internal fun Modifier.stationDimSize(
    configuration: StationListConfiguration,
    pxSize: Float = configuration.stationDimension.stationHeaderSize.stationDirectionSizePx,
): Modifier = composed {
    // The layout modifiers take dp, so the pixel size is converted with the current density.
    // pxSize defaults to the station header size.
    val localDensity = LocalDensity.current

    val stationBlockDimensionSize = with(localDensity) {
        return@with pxSize.toDp()
    }

    // Vertical station direction makes the station axis the height; otherwise it is the width.
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        this.height(
            stationBlockDimensionSize
        )
    } else {
        this.width(
            stationBlockDimensionSize
        )
    }
}

internal fun Modifier.programDimSize(
    configuration: StationListConfiguration,
    pxSize: Float
): Modifier = composed {
    val localDensity = LocalDensity.current

    val programBlockDimensionSize = with(localDensity) {
        return@with pxSize.toDp()
    }

    // The program axis is always the other axis from the one stationDimSize sets.
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        this.width(
            programBlockDimensionSize
        )
    } else {
        this.height(
            programBlockDimensionSize
        )
    }
}

internal fun Modifier.programDimSize(
    configuration: StationListConfiguration,
    programDuration: RawTimeValue
): Modifier =
    when (val dimension = configuration.programDimension) {
        is CountProgramDimension -> {
            // Count mode ignores duration. Each program takes 1/count of the available
            // program-axis size, so a count of 4 gives each tile 25%.
            this.fillMaxProgramDimSize(configuration, 1f / dimension.count)
        }

        is TimeProgramDimension -> {
            // Time mode converts the duration to minutes times pxPerMinute; 45 minutes at 3 px per
            // minute gives 135 px.
            this.programDimSize(
                configuration,
                programDuration.getAsMinutes() * dimension.pxPerMinute
            )
        }
    }

internal fun Modifier.fillMaxProgramDimSize(
    configuration: StationListConfiguration,
    fraction: Float = 1f
): Modifier =
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        // Vertical station direction fills width; horizontal fills height.
        this.fillMaxWidth(fraction)
    } else {
        this.fillMaxHeight(fraction)
    }

/**
 * Computes a tile's pixel position from its station index and program placement, moves it there,
 * and marks it to take focus if that position lies in the remembered focus rectangle.
 */
internal fun Modifier.slOffset(
    configuration: StationListConfiguration,
    stationIndex: Int,
    programIndex: Int,
    blockStart: RawTimeValue,
    programStart: RawTimeValue,
    constraints: Constraints,
    focusRect: Rect?
): Modifier =
    composed {
        // Offset the layout based on RawTimeValue/constraints
        val stationBlockOffset =
            stationIndex * configuration.stationDimension.stationHeaderSize.stationDirectionSizePx
        // In count mode the position comes from the index. With maxWidth 1200 and a count of 4,
        // index 2 lands at 1200 × 2/4 = 600 px.
        val programBlockOffset = when (val dimension = configuration.programDimension) {
            is TimeProgramDimension -> {
                (programStart - blockStart).getAsMinutes() * dimension.pxPerMinute
            }

            is CountProgramDimension -> {
                programDimensionSize(configuration, constraints) * (programIndex.toFloat() / dimension.count)
            }
        }
        // The two offsets are mapped to x and y by station direction, matching the axes used by
        // stationDimSize and programDimSize.
        val offset = if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
            Offset(
                programBlockOffset,
                stationBlockOffset,
            )
        } else {
            Offset(
                stationBlockOffset,
                programBlockOffset,
            )
        }

        val localDensity = LocalDensity.current
        // The tested point is shifted 10 px into the tile, so the check uses a point inside the
        // tile rather than its exact corner. With no focus rectangle, nothing is marked.
        initiallyFocused(
            (focusRect?.contains(offset + PADDING_NEGATION_OFFSET)) ?: false
        ).offset(
            x = with(localDensity) { offset.x.toDp() },
            y = with(localDensity) { offset.y.toDp() }

        )
    }

/**
 * Attaches a FocusRequester only when the flag is true. Because the remembered values sit inside
 * one branch, a flag that flips re-creates them.
 */
internal fun Modifier.initiallyFocused(focusUponFirstComposition: Boolean): Modifier = composed {
    if (focusUponFirstComposition) {
        val focusRequester = remember { FocusRequester() }
        val onVisible = remember(focusRequester) { RequestFocusAction(focusRequester) }
        this.focusRequester(focusRequester).onFirstGainingVisibility(onVisible)
    } else {
        this
    }
}

/**
 * Invokes [onGainingVisibility] after the modified element is first placed.
 */
internal fun Modifier.onFirstGainingVisibility(onGainingVisibility: () -> Unit): Modifier = composed {
    // Starts false for each element. LaunchedEffect is keyed on its current value, so it restarts
    // once the flag changes.
    val initialCompositionPhaseComplete = remember { mutableStateOf(false) }
    val inMount = initialCompositionPhaseComplete.value

    // The callback and the shared flag go to checkFirstGainingVisibility. The onPlaced callback
    // below gets the same flag through MarkVisibleOnLayout.
    LaunchedEffect(inMount) { checkFirstGainingVisibility(onGainingVisibility, initialCompositionPhaseComplete) }
    val onFirstPlaced = remember(initialCompositionPhaseComplete) { MarkVisibleOnLayout(initialCompositionPhaseComplete) }
    onPlaced(onFirstPlaced)
}

/**
 * Returns the constraint's maximum size along the program axis. If that axis is unbounded, the
 * value is Constraints.Infinity converted to float.
 */
internal fun programDimensionSize(
    configuration: StationListConfiguration,
    constraints: Constraints
): Float {
    return if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        // This inner return leaves the function directly; the horizontal branch returns through
        // the outer if expression.
        return constraints.maxWidth.toFloat()
    } else {
        constraints.maxHeight.toFloat()
    }
}

/**
 * Copies the station's identity fields with a single program and an empty attributes list. Every
 * property not named here takes its constructor default.
 */
private fun createSingleProgramStationInfo(info: StationInfo, programInfo: ProgramInfo) = StationInfo(
    stationId = info.stationId,
    displayName = info.displayName,
    displayNumber = info.displayNumber,
    logoUrl = info.logoUrl,
    attributes = emptyList(),
    programs = listOf(programInfo),
    contentId = info.contentId
)

private fun List<StationInfo>.completelyEmpty(): Boolean {
    // True when no station has any program, including when the list itself is empty.
    return !any { it.programs.isNotEmpty() }
}
