/*
 * Full tombstone row width: the pill's TOMBSTONE_BOX plus the prefix icon and the gap after it.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.ui.unit.Dp
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

enum class TombstoneWidth(override val dp: Dp) : CharcoalDp {
    Large(TOMBSTONE_BOX + PREFIX_ICON_SIZE.dp + PREFIX_PADDING.dp)
    ;
}
