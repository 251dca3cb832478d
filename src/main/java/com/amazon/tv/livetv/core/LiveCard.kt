/*
 * Renders a live-channel tile for a Compose grid. LiveCard hands ImageCard the card's description,
 * background URL, fallback image, scale and selection, then lays a darkening gradient, a live
 * badge and channel info over it. Focus follows the caller's selected flag: a true value requests
 * focus and runs onFocus, and a false value frees it. LiveChannelInfo draws an optional favorite
 * icon, the one-line channel name and a progress bar. The progress value comes from
 * calculateCurrentProgress fed with the time from LocalCurrentTime.
 */
package com.amazon.tv.livetv.core

import com.amazon.tv.livetv.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.component.atom.LiveBadge
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBar
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBarHeight
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBarWidth
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.foundation.layout.width
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.common.CustomColors
import com.amazon.tv.livetv.core.models.StationTile
import com.amazon.tv.livetv.core.models.calculateCurrentProgress
import com.amazon.tv.livetv.core.utils.LocalCurrentTime

@Composable
fun LiveCard(
    cardData: StationTile,
    selected: Boolean,
    modifier: Modifier = Modifier,
    scale: Float = 1f,
    onFocus: () -> Unit = {},
) {
    // Reading this composition local makes the card recompose whenever the provided time changes,
    // which is what advances the progress bar.
    val currentTime = LocalCurrentTime.current

    // remember keeps one FocusRequester across recompositions, so the effect below targets the
    // same requester that the focusRequester modifier is attached to.
    val focusRequester = remember {
        FocusRequester()
    }

    ImageCard(
        contentDescription = cardData.contentDescription,
        backgroundImageUrl = cardData.backgroundImageUrl,
        fallbackImage = {
            LiveCardFallbackImage(
                cardData.displayName
            )
        },
        modifier = modifier
            .semantics { focused = selected }
            .focusRequester(focusRequester),
        selected = selected,
        scale = scale
    ) {
        // Keep the card's focus in sync with its selected state.
        LaunchedEffect(selected) {
            // LaunchedEffect restarts only when selected changes, so onFocus runs once per switch
            // to selected rather than on every recomposition.
            if (selected) {
                focusRequester.requestFocus()
                onFocus()
            } else {
                focusRequester.freeFocus()
            }
        }

        // size reserves the scaled footprint while requiredSize still lays the overlay out at full
        // card size, centred within it. For example, scale 0.5 reserves half the width and height,
        // yet the badge and info are still positioned against CARD_WIDTH by CARD_HEIGHT.
        Box(
            modifier = Modifier
                .size(
                    ImageCardDefaults.CARD_WIDTH * scale,
                    ImageCardDefaults.CARD_HEIGHT * scale
                )
                .requiredSize(ImageCardDefaults.CARD_WIDTH, ImageCardDefaults.CARD_HEIGHT)
                .drawWithCache {
                    // drawWithCache rebuilds this brush only when the draw size changes. Starting
                    // at a third of the height keeps the top third at the first colour and fades
                    // toward the second colour down to the bottom.
                    val brush = Brush.verticalGradient(
                        colors = listOf(
                            CustomColors.blackAlpha0,
                            CustomColors.blackAlpha92
                        ),
                        startY = size.height / 3
                    )
                    // The gradient is drawn before drawContent, so the badge and channel info
                    // paint on top of it rather than being dimmed.
                    onDrawWithContent {
                        drawRect(brush)
                        drawContent()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            LiveBadge(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
            )
            LiveChannelInfo(
                channelName = cardData.displayName,
                isFavorite = cardData.isFavorite,
                progress = cardData.calculateCurrentProgress(
                    currentTime
                ),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 8.dp)
            )
        }

    }
}

/**
 * Shown when ImageCard uses the fallback; the channel display name becomes the image's content
 * description.
 */
@Composable
fun LiveCardFallbackImage(contentDescription: String) {
    // Painted behind the icon by drawBehind across the full card size. With ContentScale.Inside
    // the icon is never enlarged, so this colour fills the area around it.
    val fallbackImageBackgroundColor = Color(0xF2242B34)

    Image(
        painter = painterResource(id = R.drawable.on_now_card_fallback_icon),
        contentDescription = contentDescription,
        modifier = Modifier
            .drawBehind {
                drawRect(
                    color = fallbackImageBackgroundColor
                )
            }
            .size(ImageCardDefaults.CARD_WIDTH, ImageCardDefaults.CARD_HEIGHT),
        contentScale = ContentScale.Inside,
        alignment = Alignment.Center
    )
}

@Composable
fun LiveChannelInfo(
    channelName: String,
    isFavorite: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Absolute spacing ignores layout direction, so the favorite icon stays left of the
            // name even in right-to-left locales.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Absolute.spacedBy(4.dp)
            ) {
                // Without the favorite flag the name is the row's only child and starts flush at
                // the left edge.
                if (isFavorite) {
                    CharcoalIcon(
                        painter = painterResource(id = R.drawable.ic_favorite_on),
                        contentDescription = stringResource(R.string.favorite_icon_content_description),
                        modifier = Modifier.size(CharcoalIconSize.Small2X.dp),
                        tint = CharcoalStyleColor.Gray50
                    )
                }
                CharcoalText(
                    text = channelName,
                    color = CharcoalStyleColor.Gray50,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CharcoalTextStyle.SubtitleMedium
                )
            }
            // The caller supplies progress, and the semantics block reports it against a 0 to 1
            // range. A value of 0.25 is exposed to accessibility services as a quarter complete.
            CharcoalProgressBar(
                progress = progress,
                modifier = Modifier
                    .width(
                        CharcoalProgressBarWidth.Small
                    )
                    .height(
                        CharcoalProgressBarHeight.Medium
                    )
                    .semantics(mergeDescendants = false) {
                        progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f)
                    }
            )
        }
    }
}
