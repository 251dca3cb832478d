/*
 * Lets a design token expose a Compose Shape, which components read through shape.
 */
package com.amazon.charcoaldesign.compose.ui.graphics

import androidx.compose.ui.graphics.Shape

interface CharcoalShape {
    val shape: Shape
}
