package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font size and line height per step, smallest (F100) to largest (F700).
 */
enum class CharcoalTypeScale(val fontSize: TextUnit, val lineHeight: TextUnit) {
    F100(11.sp, 14.sp),
    F200(12.sp, 16.sp),
    F300(14.sp, 18.sp),
    F400(16.sp, 20.sp),
    F500(20.sp, 26.sp),
    F600(26.sp, 32.sp),
    F700(32.sp, 40.sp),
}
