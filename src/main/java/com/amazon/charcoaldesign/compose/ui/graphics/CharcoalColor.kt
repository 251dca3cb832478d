/*
 * Lets a design token expose a Compose Color, which components read through color.
 */
package com.amazon.charcoaldesign.compose.ui.graphics

import androidx.compose.ui.graphics.Color

interface CharcoalColor {
    val color: Color
}
