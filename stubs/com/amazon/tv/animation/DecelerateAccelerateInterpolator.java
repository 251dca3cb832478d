// Stand-in for the TV animation library's DecelerateAccelerateInterpolator: slows towards the middle, speeds up again.
package com.amazon.tv.animation;

import android.animation.TimeInterpolator;

public class DecelerateAccelerateInterpolator implements TimeInterpolator {
    private final float mFactor;

    public DecelerateAccelerateInterpolator(float factor) {
        mFactor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return input + mFactor * (float) (Math.sin(2 * Math.PI * input) / (2 * Math.PI));
    }
}
