/*
 * Fixed spacing steps, each exposing its Dp through CharcoalDp.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

enum class CharcoalSpacing(override val dp: Dp) : CharcoalDp {
    /**
     * Steps grow unevenly, by 2 or 4 dp, except the 8 dp jump from SpacingLarge to SpacingXLarge.
     */
    Spacing4XSmall(2.dp),
    Spacing3XSmall(4.dp),
    Spacing2XSmall(6.dp),
    SpacingXSmall(8.dp),
    SpacingSmall(12.dp),
    SpacingMedium(16.dp),
    SpacingLarge(20.dp),
    SpacingXLarge(28.dp),
    Spacing2XLarge(32.dp),
    Spacing3XLarge(36.dp)
    ;
}
