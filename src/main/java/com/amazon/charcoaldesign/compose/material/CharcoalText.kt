/*
 * Wraps Material Text so callers pass Charcoal color and text-style tokens instead of raw Compose
 * values. It unwraps each token to its Color or TextStyle. Every other parameter passes through
 * unchanged.
 */
package com.amazon.charcoaldesign.compose.material

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * An Unspecified color keeps the color of the text style.
 */
@Composable
fun CharcoalText(
    text: String,
    modifier: Modifier = Modifier,
    color: CharcoalColor = CharcoalStyleColor.Unspecified,
    style: CharcoalTextStyle = CharcoalTextStyle.BodyRegular,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The style supplies size and weight. The separate color argument is applied on top of the
    // style.
    Text(
        text = text,
        modifier = modifier,
        color = color.color,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style.textStyle
    )
}
