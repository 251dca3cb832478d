/*
 * A horizontal leanback grid that installs a SimpleRecyclerViewAccessibilityDelegate at
 * construction, passing itself and 0, so every constructor overload gets that delegate.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import android.util.AttributeSet

import com.amazon.tv.leanback.widget.HorizontalGridView

open class AccessibleHorizontalGridView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalGridView(context, attributeSet, defStyleAttr) {

    init {
        setAccessibilityDelegateCompat(SimpleRecyclerViewAccessibilityDelegate(this, 0))
    }
}
