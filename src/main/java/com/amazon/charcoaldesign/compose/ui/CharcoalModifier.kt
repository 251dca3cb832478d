package com.amazon.charcoaldesign.compose.ui

import androidx.compose.ui.Modifier

/**
 * A [class] version of [Modifier], which can carry the intended component (and
 * therefore design token/theme) dependency as a generic parameter. Thus, as a [CharcoalModifier]
 * is used along a chain of modifications, the context of what is happening does not get lost.
 *
 * Subclass [CharcoalModifier] in order for any design component to request customization using the
 * regular [Modifier] interface, while still allowing to analyze the intended customization.
 * */
open class CharcoalModifier<out Customization> (
    val modifier: Modifier = Modifier
)
