package com.amazon.tv.livetv.utils

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup.MarginLayoutParams

/**
 * Sets the layout width of the View from the given dimension resource.
 *
 * @param dimenResId dimension resource id
 */
fun View.setLayoutWidth(dimenResId: Int) {
    val widthDimenValue = resources.getDimensionPixelSize(dimenResId)
    // Nothing happens when layoutParams is null. Reassigning the params is skipped when the width
    // already matches, so the view is not laid out again.
    layoutParams?.run {
        if (width != widthDimenValue) {
            width = widthDimenValue
            layoutParams = this
        }
    }
}

/**
 * Sets the end margin of the View from the given dimension resource.
 *
 * @param dimenResId dimension resource id
 */
fun View.setMarginEnd(dimenResId: Int) {
    // Only MarginLayoutParams are updated, and other types are left alone. The params are always
    // reassigned so the new margin takes effect.
    resources.getDimensionPixelSize(dimenResId).apply {
        (layoutParams as? MarginLayoutParams)?.let { params ->
            params.marginEnd = this
            layoutParams = params
        }
    }
}

/**
 * Returns gone if true, visible otherwise
 */
fun Boolean.toGoneOrVisible() = if (this) GONE else VISIBLE

/**
 * Returns visible if true, gone otherwise
 */
fun Boolean.toVisibleOrGone() = if (this) VISIBLE else GONE

/**
 * Returns visible if true, invisible otherwise
 */
fun Boolean.toVisibleOrInvisible() = if (this) VISIBLE else INVISIBLE
