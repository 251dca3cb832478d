/*
 * Clips Modifier and CharcoalModifier chains to a CharcoalShape's underlying shape.
 */
package com.amazon.charcoaldesign.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape

/**
 * Wraps the clipped result in a new CharcoalModifier of the same Customization type.
 */
fun <S : CharcoalShape, Customization> CharcoalModifier<Customization>.clip(shape: S)
    = CharcoalModifier<Customization>(modifier = modifier.clip(shape.shape))

fun Modifier.clip(shape: CharcoalShape) = clip(shape.shape)
