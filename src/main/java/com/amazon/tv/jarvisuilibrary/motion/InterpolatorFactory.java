package com.amazon.tv.jarvisuilibrary.motion;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Factory used to generate instances of Interpolator objects.
 *
 * Ease-out or ease-in transitions are used for large objects
 * Linear transitions are used for small objects or for objects that move fast
 */
public class InterpolatorFactory {

    /**
     * Supported Interpolator types.
     */
    public enum InterpolatorType {
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        DECELERATE_1,
        BORDER_STARTUP_ANIMATION,
        LINEAR
    }

    /** Default constructor */
    public InterpolatorFactory() {
        //empty
    }

    /**
     * Public method to call to generate an Interpolator identified by an enum of supported
     * Interpolators
     * @param interpolatorType an enum of supported Interpolators.
     * @return a new Interpolator of the type identified by passed in enum.
     */
    public static Interpolator create(InterpolatorType interpolatorType) {
        // Each call returns a new Interpolator. A null type throws NullPointerException at the
        // switch. The default branch is reached only by an enum constant that has no case here.
        switch (interpolatorType) {
            case ACCELERATE_DECELERATE:
                // The four values are the two inner control points (x1, y1, x2, y2) of a cubic
                // Bezier curve that runs from (0,0) to (1,1). Here x is the elapsed time fraction
                // and y is progress.
                return PathInterpolatorCompat.create(0.42f, 0.0f, 0.06f, 0.99f);
            case ACCELERATE:
                return PathInterpolatorCompat.create(0.6f, 0f, 1f, 0.4f);
            case DECELERATE:
                return PathInterpolatorCompat.create(0.04f, 0.89f, 0.18f, 0.99f);
            case BORDER_STARTUP_ANIMATION:
                return PathInterpolatorCompat.create(0.6f, 0f, 0.99f, 0.95f);
            case LINEAR:
                return new LinearInterpolator();
            case DECELERATE_1:
                // The first control point is at x=0, y=0.6, so progress runs ahead of time from
                // the very start.
                return PathInterpolatorCompat.create(0f, 0.6f, 0.4f, 1f);
            default:
                throw new UnsupportedOperationException("Unknown InterpolatorType!");
        }
    }

}
