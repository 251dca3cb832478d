/*
 * Renders a Spacer whose size and behavior come only from the Modifier held inside the given
 * CharcoalModifier.
 */
package com.amazon.charcoaldesign.compose.foundation.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier

@Composable
fun CharcoalSpacer(modifier: CharcoalModifier<Any?> = CharcoalModifier()) {
    Spacer(modifier = modifier.modifier)
}
