/*
 * Defines corner radius tokens: 4 dp for rounded corners and 24 dp for filter pills, exposed
 * through CharcoalDp.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

enum class CharcoalShapeDp(override val dp: Dp) : CharcoalDp {
    RoundedCornerDp(4.dp),
    FilterPillCornerDp(24.dp)
    ;
}
