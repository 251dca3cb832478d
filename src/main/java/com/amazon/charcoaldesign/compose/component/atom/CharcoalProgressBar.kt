/*
 * Draws a Material linear progress indicator. Its bar and track colors come from one Charcoal
 * color pair when focused and another when not. isIndeterminate picks the animated form, which
 * takes no progress value, or the determinate form, which does.
 */
package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor

/**
 * Size comes from the modifier; progress runs from 0 to 1 and is ignored while indeterminate.
 */
@Composable
fun CharcoalProgressBar(
    isFocused: Boolean = false,
    isIndeterminate: Boolean = false,
    progress: Float = 0f,
    modifier: Modifier = Modifier,
) {
    val color = if (isFocused) CharcoalStyleColor.Gray50 else CharcoalStyleColor.Gray100
    val backgroundColor = if (isFocused) CharcoalStyleColor.Gray300 else CharcoalStyleColor.Gray500
    if (isIndeterminate) {
        LinearProgressIndicator(
            modifier = modifier,
            color = color.color,
            backgroundColor = backgroundColor.color
        )
    } else {
        // Progress is clamped before drawing. For example, 1.5 draws a full bar and -0.2 an empty
        // one.
        LinearProgressIndicator(
            progress = progress.coerceIn(0f, 1f),
            modifier = modifier,
            color = color.color,
            backgroundColor = backgroundColor.color
        )
    }
}
