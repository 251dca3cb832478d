package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.amazon.charcoaldesign.compose.component.atom.CharcoalListItemHeight
import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.draw.clip
import com.amazon.charcoaldesign.compose.foundation.layout.height

/**
 *  EpgTile displays the title of a program guide entry and, while focused,
 *  shows its progress.
 *
 */
@Composable
public fun EpgTile(
    text: String,
    progress: Float = 0f,
    progressBar: Boolean = false,
    viewInteractionHandler: ViewInteractionHandler,
    modifier: Modifier
) {

    // Color states for checking various states of the tile
    var backColor by remember { mutableStateOf(CharcoalStyleColor.Gray700) }
    // These start values match the unfocused branch of onFocusChanged, so the tile looks the same
    // before and after its first focus event.
    var textColor by remember { mutableStateOf(CharcoalStyleColor.Gray50) }
    var displayProgress by remember { mutableStateOf(false) }

    // fixed tile size
    val tileWidth = 200.dp
    // The children size themselves to maxWidth and maxHeight, so this width and height set the
    // extent of the background, the progress fill and the text row.
    val tileHeight = CharcoalListItemHeight.Small

    // BoxWithConstraints scopes to measure the growth and size
    BoxWithConstraints(
        modifier = modifier.then(
            Modifier
                .width(tileWidth)
                .height(tileHeight)
                .onFocusChanged {
                    // Focus swaps the palette: a light background with dark text when focused, a
                    // dark background with light text otherwise.
                    backColor = if (it.isFocused) { CharcoalStyleColor.Gray50 } else { CharcoalStyleColor.Gray700 }
                    textColor = if (it.isFocused) { CharcoalStyleColor.Gray800 } else { CharcoalStyleColor.Gray50 }
                    // The progress fill exists only while focused. At the default progress of 0 it
                    // has zero width even then.
                    displayProgress = it.isFocused

                    // The handler is told on every focus change, losing focus included, after the
                    // tile's own colors and progress state are updated.
                    viewInteractionHandler.onViewInteraction(EpgTileInteraction.EpgTileFocusChanged(it.isFocused))
                }
                .clickable {
                    // Fire off interaction for click
                    viewInteractionHandler.onViewInteraction(EpgTileInteraction.EpgTileClicked)
                }
                .onKeyEvent {
                    // Fire off interaction for a key event
                    viewInteractionHandler.onViewInteraction(EpgTileInteraction.EpgTileKeyClicked(it))
                }
                .clip(CharcoalStyleShape.RoundedCorners)
                .focusable()
        ),
    ) {

        // background of the whole tile
        Box(
            modifier = Modifier
                .width(maxWidth)
                .height(maxHeight)
                .background(color = backColor)
        )

        // if display progress is true, box the progress into a position where it shows correctly
        if(displayProgress) {
            // Drawn after the background and before the text row, so the fill sits between them.
            // Its width scales with progress: at 200dp wide and progress 0.25 it covers 50dp from
            // the left edge.
            Box(
                modifier = Modifier
                    .size((maxWidth * progress), maxHeight)
                    .background(color = CharcoalStyleColor.Gray100)
            )
        }

        // layout a row which contains the title text between leading and trailing spacers
        Row(
            modifier = Modifier
                .width(maxWidth)
                .height(maxHeight),
            // positions the element items to centered start
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // create a charcoal spacer for padding/ spacing
            CharcoalSpacer(
                modifier = CharcoalModifier<Any?>().padding(all = CharcoalSpacing.SpacingMedium)
            )
            // Display text for current text Title
            CharcoalText(
                modifier = Modifier.width(this@BoxWithConstraints.maxWidth - (2 * CharcoalSpacing.SpacingMedium.dp)),
                text = text,
                color = textColor,
                style = CharcoalTextStyle.Header4Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            // create trailing padding for right side spacing
            CharcoalSpacer(
                modifier = CharcoalModifier<Any?>().padding(all = CharcoalSpacing.SpacingMedium)
            )
        }
    }
}
