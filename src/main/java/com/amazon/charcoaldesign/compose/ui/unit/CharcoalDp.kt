/*
 * Wraps a Compose Dp value behind an interface; NONE supplies zero.
 */
package com.amazon.charcoaldesign.compose.ui.unit

import androidx.compose.ui.unit.Dp

interface CharcoalDp {
    val dp: Dp

    companion object {
        val NONE = object : CharcoalDp {
            override val dp: Dp = Dp(0f)
        }
    }
}
