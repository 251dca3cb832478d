package com.amazon.tv.caltrain.images;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

import com.amazon.tv.caltrain.images.cache.Releasable;

/**
 * Wrapper over 2 different drawables. It renders the source drawable first and then the target drawable
 * with increasing opacity. The crossfade is accomplished by increasing the target drawable's opacity and
 * decreasing the source drawable's opacity.
 * After the source has completely faded out, only the target will be displayed.
 *
 */
public class CrossfadeDrawable extends LayerDrawable implements Releasable {
    private final Drawable mSource;
    private final Drawable mTarget;

    private int mFadeInDuration;
    private int mFadeOutDuration;
    private int mFadeOutDelay;
    /**
     * 0 means not started, 1 started and waiting for the first frame, 2 fading, and 3 finished,
     * showing only the target.
     */
    private int mTransitionState = 0;
    private long mStartTimeMillis;

    public CrossfadeDrawable(Drawable source, Drawable target) {
        // Both layers are registered with LayerDrawable, but draw() below renders them itself with
        // per-frame alpha.
        super(new Drawable[]{source, target});
        this.mSource = source;
        this.mTarget = target;
    }

    public Drawable getSourceDrawable() {
        return mSource;
    }

    public Drawable getTargetDrawable() {
        return mTarget;
    }

    /**
     * Durations are in milliseconds of SystemClock.uptimeMillis(). They count from the first draw
     * after start(), not from this call.
     */
    public void start(int fadeInDuration, int fadeOutDuration, int fadeOutDelay) {
        mFadeInDuration = fadeInDuration;
        mFadeOutDuration = fadeOutDuration;
        mFadeOutDelay = fadeOutDelay;
        mTransitionState = 1;

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;

        int sourceAlpha = 255;
        int targetAlpha = 0;

        switch (mTransitionState) {
            case 1:
                // The clock starts at the first frame, so time spent before the drawable is shown
                // does not eat into the fade. This frame still shows the source fully and the
                // target not at all.
                mStartTimeMillis = SystemClock.uptimeMillis();
                done = false;
                mTransitionState = 2;
                break;
            case 2:
                if (mStartTimeMillis >= 0) {
                    float fadeOutProgress = 0;
                    float fadeInProgress = 0;
                    long timeSinceStart = SystemClock.uptimeMillis() - mStartTimeMillis;
                    // The fade out only starts once the fade out delay has passed.
                    if (!(timeSinceStart < mFadeOutDelay)) {
                        fadeOutProgress = mFadeOutDuration > 0
                                ? (float) (timeSinceStart - mFadeOutDelay) / mFadeOutDuration
                                : 1f;
                    }
                    // A zero fade-in duration shows the target fully at once.
                    fadeInProgress = mFadeInDuration > 0
                            ? (float) timeSinceStart / mFadeInDuration
                            : 1;
                    // Completion follows the fade-out only. If the fade-in outlasts the delay plus
                    // the fade-out, the target jumps to full opacity on reaching state 3. For
                    // example, with fadeIn 300, delay 100 and fadeOut 400, at t=300 target alpha
                    // is 255 and source alpha is round(255 * (1 - 0.5²)) = 191.
                    done = fadeOutProgress >= 1;
                    float remappedOutProgress = remapFadeOutProgress(Math.min(fadeOutProgress, 1));
                    float remappedInProgress = remapFadeInProgress(Math.min(fadeInProgress, 1));

                    // The target alpha should always go from 0 to 255.
                    targetAlpha = Math.round(255f * remappedInProgress);
                    // The source alpha should always go from 255 to 0.
                    sourceAlpha = Math.round(255f * (1.0f - remappedOutProgress));
                }
                break;
            case 3:
                targetAlpha = 255;
                sourceAlpha = 0;
                break;
        }

        // Only draw the source if not completely transparent.
        if (sourceAlpha > 0) {
            // The original alpha is restored so the per-frame value does not stay on the wrapped
            // drawable after this draw.
            int origAlpha = mSource.getAlpha();
            mSource.setAlpha(sourceAlpha);
            mSource.draw(canvas);
            mSource.setAlpha(origAlpha);
        }

        // Only draw the target if not completely transparent.
        if (targetAlpha > 0) {
            int origAlpha = mTarget.getAlpha();
            mTarget.setAlpha(targetAlpha);
            mTarget.draw(canvas);
            mTarget.setAlpha(origAlpha);
        }

        // Invalidating on every frame is what drives the animation, since no timer is used.
        if (!done) {
            invalidateSelf();
        } else {
            if (mTransitionState == 2) {
                // Redraw once more in the final state.
                invalidateSelf();
            }
            // Any state ending here moves to 3, including state 0. A draw before start() shows the
            // source once, and every later draw shows only the target.
            mTransitionState = 3;
        }
    }

    @Override
    public void release() {
        if (mSource instanceof Releasable) {
            ((Releasable) mSource).release();
        }
        if (mTarget instanceof Releasable) {
            ((Releasable) mTarget).release();
        }
        // Both layers are released, so the drawable should not be drawn again after this.
        mTransitionState = 0;
    }

    /**
     * Used to remap fadeInProgress to achieve specific fade effect.
     *
     * @param fadeInProgress the standard fradeIn animation value
     * @return the remapped value
     */
    protected float remapFadeInProgress(float fadeInProgress) {
        // Ease-out curve: 0.5 maps to 0.75, so the target appears quickly.
        return 1 - (1 - fadeInProgress) * (1 - fadeInProgress);
    }

    /**
     * Used to remap fadeOutProgress to achieve specific fade effect.
     *
     * @param fadeOutProgress the standard fradeOut animation value
     * @return the remapped value
     */
    protected float remapFadeOutProgress(float fadeOutProgress) {
        // Ease-in curve: 0.5 maps to 0.25, so the source lingers while the target rises.
        return fadeOutProgress * fadeOutProgress;
    }
}
