/*
 * Converts CharcoalDp values to dp for the Compose height, size and width modifiers. The height
 * and size versions for CharcoalModifier return a new wrapper with the same Customization type.
 * Plain Modifier gets height and width.
 */
package com.amazon.charcoaldesign.compose.foundation.layout

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

fun <H : CharcoalDp, Customization> CharcoalModifier<Customization>.height(height: H): CharcoalModifier<Customization> {
    return CharcoalModifier(
        modifier = this.modifier.height(height = height.dp)
    )
}

/**
 * Compose size applies the same dp to both width and height, which gives a square bound.
 */
fun <S : CharcoalDp, Customization> CharcoalModifier<Customization>.size(size: S): CharcoalModifier<Customization> {
    return CharcoalModifier(
        modifier = this.modifier.size(size = size.dp)
    )
}

fun Modifier.width(width: CharcoalDp): Modifier {
    return width(width = width.dp)
}

fun Modifier.height(height: CharcoalDp): Modifier {
    return height(height = height.dp)
}
