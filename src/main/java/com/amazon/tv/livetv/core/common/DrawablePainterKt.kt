/*
 * Gives a Drawable's size as a Compose Size, or Size.Unspecified when the drawable is null or
 * either dimension is negative, which is how Android reports no intrinsic size.
 */
package com.amazon.tv.livetv.core.common

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

internal fun getIntrinsicSize(drawable: Drawable?): Size = if (drawable == null) {
    Size.Unspecified
} else if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
    Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
} else {
    Size.Unspecified
}
