/*
 * Provides background helpers that take design-system colors and shapes and pass their Compose
 * color and shape to the standard background modifier. The CharcoalModifier version wraps the
 * result in a new CharcoalModifier, so the Customization type carries through a chain.
 */
package com.amazon.charcoaldesign.compose.foundation

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape

/**
 * A null shape falls back to CharcoalStyleShape.Default, so leaving out shape and passing null
 * give the same result.
 */
fun <C : CharcoalColor, Customization> CharcoalModifier<Customization>.background(
    color: C,
    shape: CharcoalShape? = null
): CharcoalModifier<Customization> {
    return CharcoalModifier(
        this.modifier.background(
            color = color.color,
            shape = shape?.shape ?: CharcoalStyleShape.Default.shape
        )
    )
}

fun Modifier.background(
    color: CharcoalColor,
    shape: CharcoalShape = CharcoalStyleShape.Default
): Modifier {
    return background(color = color.color, shape = shape.shape)
}
