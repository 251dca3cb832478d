/*
 * A LinearLayout that first tries to give focus to its middle child. When its center-spacing field
 * is positive, it rewrites each child's start margin so that the centers of neighbouring children
 * sit that distance apart, then corrects its own measured width.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

class ControlBar extends LinearLayout {
    private int mChildMarginFromCenter;

    public ControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // We always focus on center child.
        if (getChildCount() > 0 && getChildAt(getChildCount() / 2).requestFocus(direction,
                previouslyFocusedRect)) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mChildMarginFromCenter <= 0) {
            return;
        }
        int changeSize = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View v1 = getChildAt(i);
            View v2 = getChildAt(i + 1);
            int w1 = v1.getMeasuredWidth();
            int w2 = v2.getMeasuredWidth();
            // Chosen so the centers are spaced exactly: with spacing 100, w1 40 and w2 60 the
            // margin is 50, and 20 + 50 + 30 = 100.
            int marginStart = mChildMarginFromCenter - (w1 + w2) / 2;
            LayoutParams lp = (LayoutParams) v2.getLayoutParams();
            changeSize += marginStart - lp.getMarginStart();
            lp.setMarginStart(marginStart);
            v2.setLayoutParams(lp);
        }
        // The width was measured with the old margins, so it is corrected by the summed margin
        // changes instead of measuring again.
        setMeasuredDimension(getMeasuredWidth() + changeSize, getMeasuredHeight());
    }
}
