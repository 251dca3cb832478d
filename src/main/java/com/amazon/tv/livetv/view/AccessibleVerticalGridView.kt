/*
 * The vertical counterpart of the horizontal grid: it installs the same accessibility delegate at
 * construction, but passes 1 rather than 0 as the second argument.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import android.util.AttributeSet

import com.amazon.tv.leanback.widget.VerticalGridView

open class AccessibleVerticalGridView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VerticalGridView(context, attributeSet, defStyleAttr) {

    init {
        setAccessibilityDelegateCompat(SimpleRecyclerViewAccessibilityDelegate(this, 1))
    }
}
