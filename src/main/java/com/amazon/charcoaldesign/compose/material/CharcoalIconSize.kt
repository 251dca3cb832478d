/*
 * Defines two icon size tokens, Small2X at 16 dp and SmallX at 20 dp, exposed through CharcoalDp.
 */
package com.amazon.charcoaldesign.compose.material

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

enum class CharcoalIconSize(override val dp: Dp) : CharcoalDp {
    Small2X(16.dp),
    SmallX(20.dp)
    ;
}
