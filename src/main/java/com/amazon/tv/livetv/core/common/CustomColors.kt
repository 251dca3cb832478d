/*
 * Shared dark color constants, written as packed ARGB integers.
 */
package com.amazon.tv.livetv.core.common

import androidx.compose.ui.graphics.Color

object CustomColors {
    val blackAlpha0 = Color(0x1A1A1A)
    private val blackAlpha100 = Color(0xFF1A1A1A)
    private val grayGradientEnd = Color(0xFF3A3A3A)
    /**
     * The alpha byte 0xEB is 235 of 255, about 92 percent opaque.
     */
    val blackAlpha92 = Color(0xEB1A1A1A)
}
