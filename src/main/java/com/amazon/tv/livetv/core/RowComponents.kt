/*
 * Renders a horizontally scrolling row of live station cards for a remote-controlled TV screen.
 * The row is driven by two StateFlows: the row data and the selected index. Key presses on the
 * focusable row change the selection through updateSelectedIndex and play system sounds. They also
 * report focus changes, clicks, menu presses and up/down exits to a ViewInteractionHandler. The
 * selected index sets the scroll position and which card is enlarged, local focus state moves the
 * title and scales cards, and the row cross-fades only when its title changes.
 */
package com.amazon.tv.livetv.core

import android.view.SoundEffectConstants
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalFontFamily
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.tv.livetv.core.common.horizontalCardMotionTweenSpec
import com.amazon.tv.livetv.core.models.StationTile
import com.amazon.tv.livetv.core.models.TileRowData
import com.amazon.tv.livetv.core.utils.CurrentTimeProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * Fade-in waits 150 ms and then lasts 200 ms, while fade-out lasts 150 ms with no delay, so the
 * old row is fully gone at 150 ms, exactly when the new row starts to appear.
 */
internal val rowFullTransitionFadeIn = fadeIn(animationSpec = tween(durationMillis = 200, delayMillis = 150))
internal val rowFullTransitionFadeOut = fadeOut(animationSpec = tween(durationMillis = 150, delayMillis = 0))
/**
 * Compares only titles: a new TileRowData with the same title swaps instantly with no animation,
 * while a different title runs the delayed cross-fade above.
 */
internal val rowComponentTransitionSpec: AnimatedContentTransitionScope<TileRowData>.() -> ContentTransform = {
    if (initialState.title == targetState.title) {
        ContentTransform(EnterTransition.None, ExitTransition.None)
    } else {
        ContentTransform(rowFullTransitionFadeIn, rowFullTransitionFadeOut)
    }
}

/**
 * Scrolling row of live cards.
 *
 * @param tileRowData          the flow which provides the data to display.
 * @param selectedIndexState   the index of the currently selected tile.
 * @param onCompositionComplete a callback invoked after composition, once for each new
 *                              [TileRowData]. If the row is empty, this callback will
 *                              not be invoked.
 * @param interactionHandler   the interaction handler to allow this composable to communicate with
 *                              the parent.
 */
@Composable
fun LiveCardTileRowComponent(
    tileRowData: StateFlow<TileRowData>,
    selectedIndexState: StateFlow<Int>,
    modifier: Modifier = Modifier,
    updateSelectedIndex: (newSelectedIndex: Int) -> Unit = { },
    onCompositionComplete: () -> Unit = { },
    focusRequester: FocusRequester = FocusRequester(),
    interactionHandler: ViewInteractionHandler
) {
    // Collected with lifecycle awareness; every key handler below reads this current value rather
    // than the AnimatedContent snapshot.
    val rowData = tileRowData.collectAsStateWithLifecycle()
    // Returning before any remember or LaunchedEffect means an empty row composes nothing and
    // never reaches the onCompositionComplete effect at the end, as the doc comment promises.
    if (rowData.value.stations.isEmpty()) return
    // 28.dp * 6 = 168.dp; the tile row itself is given four fifths of this, 134.4.dp.
    val tileHeight = 28.dp * 6
    val interCardGap = 4.dp
    // 26.dp minus the 4.dp gap gives a 22.dp leading spacer, so the gap that spacedBy adds after
    // the spacer brings the first card to 26.dp from the edge.
    val cardPadding = 26.dp - interCardGap
    // scroll distance in pixels per card
    val cardIncrement = 86 * 4

    // Local only, set from the row's onFocusChanged; read by the title offset and by each card's
    // scale and selected flag.
    var rowHasFocus by remember { mutableStateOf(false) }
    // The index is owned by the caller: this composable only reads it and requests changes through
    // updateSelectedIndex.
    val selectedIndex = selectedIndexState.collectAsState()

    // Starts at 0; here the position is changed only by the effect below, which follows the
    // selected index.
    val scrollState = rememberScrollState(0)

    // Keyed on the index, so a new selection cancels any running scroll and starts a new one; for
    // example index 3 scrolls to 3 * 344 = 1032 px, and index 0 returns to 0.
    LaunchedEffect(selectedIndex.value) {
        val offset = cardIncrement * selectedIndex.value
        scrollState.animateScrollTo(offset, horizontalCardMotionTweenSpec)
    }

    // Stacks the title above the card row with the same 4.dp gap used between cards.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(interCardGap),
        horizontalAlignment = Alignment.Start
    ) {
        // Animate title position when row gains/loses focus
        RowTitleWithAnimatedOffset(rowData.value.title, rowHasFocus)

        // The lambda's animationAwareStationData is the state being drawn, so during a cross-fade
        // the outgoing row keeps its own cards and column count while the incoming row shows the
        // new ones.
        AnimatedContent(
            targetState = rowData.value,
            transitionSpec = rowComponentTransitionSpec,
            label = "Component appearance")
        { animationAwareStationData ->

            val view = LocalView.current
            //tile row
            Row(
                modifier = Modifier
                    .focusRequester(focusRequester = focusRequester)
                    .onFocusChanged {
                        // hasFocus is true when the row or any descendant holds focus, so focus
                        // landing on a card still counts as row focus.
                        rowHasFocus = it.hasFocus
                        // On gaining focus the row reports the station at the current index; the
                        // index must lie within stations or the lookup throws.
                        if (rowHasFocus) {
                            interactionHandler.onViewInteraction(
                                TileRowInteraction.TileFocusChanged(
                                    rowData.value.stations[selectedIndex.value],
                                    true
                                )
                            )
                        }
                    }
                    .focusable()
                    .semantics {
                        // provide screen reader with row info
                        collectionInfo = CollectionInfo(
                            rowCount = 1,
                            columnCount = animationAwareStationData.stations.count()
                        )
                    }
                    .onKeyEvent {
                        // Navigation, Back and select are handled on key down; Menu is handled
                        // only on key up, so a Menu key down falls through and is not consumed.
                        when {
                            it.type == KeyEventType.KeyDown -> {
                                when {
                                    it.key == Key.DirectionLeft -> {
                                        // At the start, Left is swallowed with no callback, sound
                                        // or report.
                                        if (selectedIndex.value == 0) {
                                            // consume the event so focus stays in the row at its start
                                            return@onKeyEvent true
                                        }
                                        // The guard above keeps this at least 0; for example index
                                        // 2 becomes 1. The report uses newIndex directly, so it
                                        // does not depend on when the caller's flow and the
                                        // collected state pick up the change.
                                        val newIndex = (selectedIndex.value - 1).coerceAtLeast(0)
                                        updateSelectedIndex(newIndex)
                                        view.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT) //System Sound to navigate left
                                        interactionHandler.onViewInteraction(
                                            TileRowInteraction.TileFocusChanged(
                                                rowData.value.stations[newIndex],
                                                true
                                            )
                                        )
                                        return@onKeyEvent true
                                    }

                                    // Back first jumps to the first tile and consumes the key;
                                    // only a Back pressed while already at index 0 goes to the
                                    // parent. For example index 5, Back selects 0, and a second
                                    // Back propagates.
                                    it.key == Key.Back -> {
                                        if (selectedIndex.value == 0) {
                                            // let the back key propagate to the parent
                                            return@onKeyEvent false
                                        }
                                        // The jump to the first tile reuses the left navigation
                                        // sound.
                                        updateSelectedIndex(0)
                                        view.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT) //System Sound to navigate left
                                        interactionHandler.onViewInteraction(
                                            TileRowInteraction.TileFocusChanged(
                                                rowData.value.stations[0],
                                                true
                                            )
                                        )
                                        return@onKeyEvent true
                                    }

                                    it.key == Key.DirectionRight -> { // increase selected index
                                        // At the last tile, Right is swallowed so focus stays in
                                        // the row; with one station this also holds at index 0.
                                        if (selectedIndex.value == rowData.value.stations.size - 1) {
                                            // consume the event so focus stays in the row at its end
                                            return@onKeyEvent true
                                        }
                                        // For example with 4 stations, index 2 becomes 3; the
                                        // clamp keeps the result at most 3.
                                        val newIndex = (selectedIndex.value + 1).coerceAtMost(rowData.value.stations.size - 1)
                                        updateSelectedIndex(newIndex)
                                        interactionHandler.onViewInteraction(
                                            TileRowInteraction.TileFocusChanged(
                                                rowData.value.stations[newIndex],
                                                true
                                            )
                                        )
                                        // Unlike Left, the focus report is sent before the sound
                                        // is played.
                                        view.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT) //System Sound to navigate right
                                        return@onKeyEvent true
                                    }

                                    // The row does not move focus itself; it consumes the key and
                                    // leaves leaving the row upward to the parent.
                                    it.key == Key.DirectionUp -> {
                                        // notify parent that egress is required
                                        interactionHandler.onViewInteraction(
                                            TileRowInteraction.TileRowEgress(
                                                TileRowEgressDirection.UP
                                            )
                                        )
                                        return@onKeyEvent true
                                    }

                                    // Same as Up: the parent decides where focus goes next.
                                    it.key == Key.DirectionDown -> {
                                        // notify parent that egress is required
                                        interactionHandler.onViewInteraction(
                                            TileRowInteraction.TileRowEgress(
                                                TileRowEgressDirection.DOWN
                                            )
                                        )
                                        return@onKeyEvent true
                                    }

                                    (it.key == Key.DirectionCenter) -> {
                                        // notify parent about user click interaction
                                        interactionHandler.onViewInteraction(
                                            TileRowInteraction.TileClicked(
                                                rowData.value.stations[selectedIndex.value]
                                            )
                                        )
                                        // The click is reported with the station at the current
                                        // index, and the click sound follows the report.
                                        view.playSoundEffect(SoundEffectConstants.CLICK) //System Sound to click
                                        return@onKeyEvent true
                                    }
                                }
                            }

                            // Only Menu is handled on key up; all other key-up events reach the
                            // final return and stay unconsumed.
                            it.type == KeyEventType.KeyUp -> {
                                when {
                                    it.key == Key.Menu -> {
                                        // menuKeyHandler always returns true, so a Menu key up is
                                        // always consumed.
                                        return@onKeyEvent menuKeyHandler(interactionHandler, rowData.value.stations, selectedIndex.value)
                                    }
                                }
                            }
                        }
                        //in any other case (if no logic was run on the key event), the event was not consumed.
                        return@onKeyEvent false
                    }
                    .horizontalScroll(scrollState)
                    .height(tileHeight * 4 / 5),
                horizontalArrangement = Arrangement.spacedBy(interCardGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // add leading whitespace
                Spacer(modifier = Modifier.width(width = cardPadding))

                // Each card gets its own animated scale, tied to its position in the loop: only
                // the selected card in a focused row grows to 1.33, and losing focus animates
                // every card back to 1.0.
                animationAwareStationData.stations.forEachIndexed { i, station ->
                    // scale card that has focus
                    val scale by animateFloatAsState(
                        targetValue = if (i == selectedIndex.value && rowHasFocus) 1.33F else 1.0F,
                        animationSpec = horizontalCardMotionTweenSpec,
                        label = "LiveCard Scale"
                    )

                    CurrentTimeProvider {
                        // A card that takes focus asks the shared FocusRequester to focus the row,
                        // so key events keep arriving at the row's onKeyEvent handler.
                        LiveCard(
                            cardData = station,
                            selected = i == selectedIndex.value && rowHasFocus,
                            modifier = Modifier.semantics(mergeDescendants = false) {
                                // provide screen reader with item info within the collection
                                collectionItemInfo = CollectionItemInfo(
                                    rowIndex = 0,
                                    rowSpan = 1,
                                    columnIndex = i,
                                    columnSpan = 1
                                )
                            },
                            scale = scale,
                            onFocus = {
                                // request focus for the row
                                focusRequester.requestFocus()
                            }
                        )
                    }
                }
                // add trailing whitespace
                Spacer(modifier = Modifier.width(742.dp))
            }
        }
    }
    // Read into a local so the effect below is keyed on the current TileRowData value.
    val data = rowData.value
    // Restarts only when the keyed data changes, so the callback runs once for each new
    // TileRowData and not on every recomposition.
    LaunchedEffect(data) { onCompositionComplete() }
}

/**
 * Animates the title's offset depending on whether the row has focus.
 */
@Composable
private fun RowTitleWithAnimatedOffset(title: String, rowHasFocus: Boolean) {
    // Offsets are in pixels: x stays at 52, while y moves from 32 without focus to -4 with focus,
    // raising the title by 36 px.
    val titleOffset by animateIntOffsetAsState(
        if (rowHasFocus) IntOffset(52, -4) else IntOffset(52, 32),
        label = "Row title offset")
    // The offset is supplied as a lambda, so the animated value is read during placement rather
    // than during composition.
    RowTitle(
        text = title,
        modifier = Modifier.offset { titleOffset }
    )
}

/**
 * Row component title.
 *
 * @param text     the title text.
 * @param modifier the optional [Modifier].
 */
@Composable
fun RowTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Style is fixed here; only the text and the modifier vary between callers.
    Text(
        text = text,
        modifier = modifier,
        color = CharcoalStyleColor.Gray50.color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = CharcoalFontFamily.AmazonEmberRg.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp
    )
}

/**
 * Sends the selected station's menu interaction to the handler and returns true so the caller
 * consumes the key; selectedIndex must be a valid index into stations, or the lookup throws.
 */
internal fun menuKeyHandler(
    interactionHandler: ViewInteractionHandler,
    stations: List<StationTile>,
    selectedIndex: Int
): Boolean {
    // The station is looked up in the list passed in, which the row supplies from its current data
    // rather than from the animated snapshot.
    interactionHandler.onViewInteraction(
        TileRowInteraction.TileMenuButtonInteraction(stations[selectedIndex])
    )
    return true
}
