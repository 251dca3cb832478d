/*
 * Smooth scroller for the guide that jumps to its target instead of animating and never derives a
 * direction from an adapter position.
 */
package com.amazon.tv.livetv.guide.anim;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.amazon.tv.livetv.utils.FailFast;

/**
 * Custom LinearSmoothScroller with simpler logic.
 */

public class SimpleLiveTvGuideViewScroller extends LinearSmoothScroller {

    public SimpleLiveTvGuideViewScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        FailFast.failFastWithWTF(TAG, "ScrollVectorForPosition should never be called");
        return new PointF(0, 0);
    }

    @Override
    protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        // Zero speed per pixel makes every computed scroll duration zero.
        return 0f;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Aligns to whichever edge needs the least scrolling, or stays put if the view is already
        // fully visible.
        return SNAP_TO_ANY;
    }

    private static final String TAG = "SimpleGuideScroller";
}
