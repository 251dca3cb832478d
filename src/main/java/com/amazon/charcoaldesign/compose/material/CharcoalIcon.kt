/*
 * Draws a painter through the material Icon with a design-system tint. The two overloads take a
 * plain Modifier or a CharcoalModifier and otherwise pick the tint the same way. When the tint is
 * left as Unspecified, the color comes from the ambient content color with the ambient content
 * alpha applied.
 */
package com.amazon.charcoaldesign.compose.material

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

@Composable
fun CharcoalIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: CharcoalColor = CharcoalStyleColor.Unspecified
) {
    // The check is by equality, so only CharcoalStyleColor.Unspecified triggers the ambient
    // fallback. Any other CharcoalColor passes its own color straight through, whatever its alpha.
    val colorFilter = if (tint == CharcoalStyleColor.Unspecified) {
        LocalContentColor.current.copy(LocalContentAlpha.current)
    } else {
        tint.color
    }

    return Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = colorFilter
    )
}

@Composable
fun CharcoalIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: CharcoalModifier<Any?> = CharcoalModifier(),
    tint: CharcoalColor = CharcoalStyleColor.Unspecified
) {
    val colorFilter = if (tint == CharcoalStyleColor.Unspecified) {
        LocalContentColor.current.copy(LocalContentAlpha.current)
    } else {
        tint.color
    }

    return Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.modifier,
        tint = colorFilter
    )
}
