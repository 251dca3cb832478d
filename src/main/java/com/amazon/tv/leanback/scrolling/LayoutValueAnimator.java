package com.amazon.tv.leanback.scrolling;

import android.animation.ValueAnimator;

/**
 * Animates a layout value between two floats, restarting from wherever it is asked to.
 */
public class LayoutValueAnimator {
    private final ValueAnimator mAnimator;

    public LayoutValueAnimator(float from, float to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(listener);
    }

    /**
     * Subclasses return false to ignore animate() calls.
     */
    protected boolean shouldAnimate() {
        return true;
    }

    public void animate(float from, float to) {
        if (!shouldAnimate()) {
            return;
        }
        mAnimator.cancel();
        mAnimator.setFloatValues(from, to);
        mAnimator.start();
    }
}
