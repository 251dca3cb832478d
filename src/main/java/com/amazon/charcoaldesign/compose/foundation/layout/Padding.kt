/*
 * Adapts Compose padding to CharcoalDp values, both on a plain Modifier and on a CharcoalModifier.
 * Each CharcoalDp is turned into its dp before padding is applied. A CharcoalModifier is rebuilt
 * around the padded Modifier, which keeps its Customization type.
 */
package com.amazon.charcoaldesign.compose.foundation.layout

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Any side left null is padded by CharcoalDp.NONE. For example, padding(top = x) pads the top by x
 * and each other side by the dp of NONE.
 */
fun <Dimension : CharcoalDp, Customization> CharcoalModifier<Customization>.padding(
    start: Dimension? = null,
    top: Dimension? = null,
    end: Dimension? = null,
    bottom: Dimension? = null
): CharcoalModifier<Customization> {
    return CharcoalModifier(
        this.modifier.padding(
            start = (start ?: CharcoalDp.NONE).dp,
            top = (top ?: CharcoalDp.NONE).dp,
            end = (end ?: CharcoalDp.NONE).dp,
            bottom = (bottom ?: CharcoalDp.NONE).dp
        )
    )
}

fun <Dimension : CharcoalDp, Customization> CharcoalModifier<Customization>.padding(all: Dimension): CharcoalModifier<Customization> {
    return CharcoalModifier(this.modifier.padding(all = all.dp))
}

fun Modifier.padding(
    start: CharcoalDp = CharcoalDp.NONE,
    top: CharcoalDp = CharcoalDp.NONE,
    end: CharcoalDp = CharcoalDp.NONE,
    bottom: CharcoalDp = CharcoalDp.NONE,
): Modifier {
    return padding(
        start = start.dp,
        top = top.dp,
        end = end.dp,
        bottom = bottom.dp
    )
}
