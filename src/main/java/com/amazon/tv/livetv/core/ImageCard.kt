package com.amazon.tv.livetv.core

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.tv.livetv.core.common.GlideImage

/**
 * A Composable that displays an image card.
 *
 * This component shows a background image with fallback content if the image fails to load.
 * It can also optionally apply scaling, add a selected state with a highlighted border,
 * and support custom content inside the card.
 * @param contentDescription A description of the image for accessibility
 * @param backgroundImageUrl URL of the image to display in the card (supports Glide loading)
 * @param fallbackImage Composable to render when the image fails to load
 * @param modifier Modifier to apply layout or behavior adjustments to the card
 * @param selected If true, shows a yellow highlight border
 * @param width Width of the card (defaults to [ImageCardDefaults.CARD_WIDTH])
 * @param height Height of the card (defaults to [ImageCardDefaults.CARD_HEIGHT])
 * @param scale Scale factor for the card and its children
 * @param content Optional custom content to overlay on the card (defaults to no content)
 */
@Composable
fun ImageCard(
    contentDescription: String?,
    backgroundImageUrl: String,
    fallbackImage: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    width: Dp = ImageCardDefaults.CARD_WIDTH,
    height: Dp = ImageCardDefaults.CARD_HEIGHT,
    scale: Float = 1F,
    content: (@Composable () -> Unit) = {},
) {
    // Shared by the outer clip and the image clip, so both round identically.
    val cornerRadius = 2.dp
    // The outer size grows by twice this, leaving a 4dp ring on each side where the gradient shows
    // when selected.
    val borderWidth = (if (selected) 4 else 0).dp
    val borderGradient =
        listOf(
            CharcoalStyleColor.Yellow700.color,
            CharcoalStyleColor.Yellow100.color,
            CharcoalStyleColor.Yellow700.color,
        )
    // Modifier order matters. The border is drawn before the clip, so it is not clipped. The outer
    // size includes the scaled card plus the border, e.g. 200dp width, scale 1.1, selected gives
    // 228dp. requiredSize then lays children out at the unscaled size, and scale enlarges them
    // visually.
    Box(
        modifier = modifier
            .drawWithCache {
                // Built in the cache block, so it is recreated only when the draw size or read
                // state changes.
                val brush = Brush.linearGradient(borderGradient)
                onDrawBehind {
                    if (selected) {
                        drawRoundRect(
                            brush = brush,
                            cornerRadius = CornerRadius(8F),
                        )
                    }
                }
            }
            .clip(RoundedCornerShape(cornerRadius))
            .size(
                width = width * scale + 2 * borderWidth,
                height = height * scale + 2 * borderWidth
            )
            .requiredSize(width = width, height = height)
            .scale(scale),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the image to the card and ignores aspect ratio. The load is
        // requested at a fixed 480x270 (16:9) whatever the card size.
        GlideImage(
            url = backgroundImageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.clip(RoundedCornerShape(cornerRadius)),
            fallbackImage = fallbackImage,
            contentScale = ContentScale.FillBounds,
            maxHeight = 270,
            maxWidth = 480,
        )
        // Drawn after the image so it overlays it, anchored top-start.
        content()
    }
}
