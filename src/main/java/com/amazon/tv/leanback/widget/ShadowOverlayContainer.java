/*
 * Leanback's ShadowOverlayContainer under this package's name; each of the three view constructors
 * passes its arguments unchanged to the superclass, so it can be built in code or inflated from
 * layouts.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ShadowOverlayContainer extends androidx.leanback.widget.ShadowOverlayContainer {
    public ShadowOverlayContainer(Context context) {
        super(context);
    }

    public ShadowOverlayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowOverlayContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
