/*
 * Leanback's ScaleFrameLayout under this package's name; each of the three view constructors
 * passes its arguments unchanged, so it can be built in code or inflated with attributes and a
 * style.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleFrameLayout extends androidx.leanback.widget.ScaleFrameLayout {
    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
