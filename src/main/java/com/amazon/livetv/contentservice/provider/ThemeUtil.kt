package com.amazon.livetv.contentservice.provider

import android.content.Context
import android.util.TypedValue

class ThemeUtil {
    fun getTypedValue(): TypedValue = TypedValue()

    // Helper method to get a resource id from a theme attribute
    fun getResourceFromAttr(context: Context, attr: Int): Int {
        val theme = context.theme
        val typedValue = getTypedValue()
        // resolveRefs is true, so references are followed. If the attribute is missing or holds a
        // plain value, resourceId stays 0.
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }
}
