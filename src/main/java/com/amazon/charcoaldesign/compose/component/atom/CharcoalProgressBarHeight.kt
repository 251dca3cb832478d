/*
 * Defines the progress bar height token: a single Medium size of 4 dp, exposed through CharcoalDp.
 */
package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

enum class CharcoalProgressBarHeight(override val dp: Dp) : CharcoalDp {
    Medium(4.dp)
    ;
}
