package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that lays its children out left to right whatever the locale.
 */
public class FrameLayoutLTR extends FrameLayout {
    public FrameLayoutLTR(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }
}
