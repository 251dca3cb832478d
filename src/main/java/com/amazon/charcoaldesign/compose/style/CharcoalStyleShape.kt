/*
 * Shapes for component outlines, each exposed through CharcoalShape.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape

enum class CharcoalStyleShape(override val shape: Shape) : CharcoalShape {
    Default(RectangleShape),
    /**
     * RoundedCornerShape given one Dp rounds all four corners equally; the radii come from
     * CharcoalShapeDp.
     */
    RoundedCorners(RoundedCornerShape(CharcoalShapeDp.RoundedCornerDp.dp)),
    FilterPillShape(RoundedCornerShape(CharcoalShapeDp.FilterPillCornerDp.dp))
    ;
}
