package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that lays its children out left to right whatever the locale.
 */
public class LinearLayoutLTR extends LinearLayout {
    public LinearLayoutLTR(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }
}
