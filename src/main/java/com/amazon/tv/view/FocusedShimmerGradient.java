package com.amazon.tv.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.view.View;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.animation.DecelerateAccelerateInterpolator;
import com.amazon.tv.config.DeviceInfo;

public class FocusedShimmerGradient {
    private static final String TAG = FocusedShimmerGradient.class.getSimpleName();

    /**
     * Starts false on low-performance devices and stays false there, because the static block
     * below only runs otherwise. Elsewhere it may change once the background settings read
     * finishes.
     */
    private static volatile boolean IS_ENABLED = !isLowPerformance();

    /**
     * Default parameters; each setupAndPlayAnimation call replaces them.
     */
    private static final FocusedShimmerGradient sShimmerGradient =
            new FocusedShimmerGradient(400, 45, 21, 100, null);
    
    private final AnimatorSet mAnimations        = new AnimatorSet();
    private final ObjectAnimator mTranslationAnimator;

    private LinearGradient mGradient             = null;
    private final int[] mAlphaGaussian;
    private final Matrix mMatrix                 = new Matrix();

    private View mAttachedView;

    private float mFadeStartPos                  = 0;
    private float mTheta;
    private float mGlowWidth;
    private float mMaxAlpha;
    private float mLeftCanvasPadding             = 0;
    private float mTopCanvasPadding              = 0;
    private float mTopEdgeWidth;
    private float mRightEdgeHeight;
    private float mXTranslation                  = 0;
    private float mAverageSpeed;

    static {
        if (!isLowPerformance()) {
            // Only enable if the setting from LauncherLibrarySettings tells us to;
            // it is read on a background thread.
            AsyncTask<Void, Void, Void> workAsyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... aVoid) {
                    IS_ENABLED = LauncherLibrarySettings.getInstance().getShowShimmerAnimation();
                    return null;
                }
            };

            workAsyncTask.execute();
        }
    }

    private static boolean isLowPerformance() {
        return DeviceInfo.getInstance().isLowPerformance();
    }


    /**
     * Singleton for shimmer gradient logic. Use getShimmerGradient()
     * @param glowWidth The width of the glow
     * @param theta The angle of the gradient in degrees
     * @param maxAlpha The alpha value of the center of the glow
     * @param averageSpeed The average speed of the glow
     * @param attachedView The view to which we are attached and should redraw when we get an animation tick
     */
    private FocusedShimmerGradient(float glowWidth, float theta, float maxAlpha, float averageSpeed,
                          View attachedView) {
        mTheta = theta;
        mGlowWidth = glowWidth;
        mAttachedView = attachedView;
        mAverageSpeed = averageSpeed;
        mMaxAlpha = maxAlpha;

        //Reposition gradient
        mTranslationAnimator = ObjectAnimator.ofFloat(this, "XTranslation", 0, 1);
        mTranslationAnimator.setRepeatMode(ValueAnimator.RESTART);
        // 15 repeats means the sweep plays 16 times and then ends.
        mTranslationAnimator.setRepeatCount(15);
        mTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setupGradientMatrix();
                if (mAttachedView != null && IS_ENABLED)
                    mAttachedView.postInvalidateOnAnimation();
            }
        });
        mAnimations.play(mTranslationAnimator);
        mAnimations.setInterpolator(new DecelerateAccelerateInterpolator(0.142f));

        //Instantiate gradient
        mAlphaGaussian = new int[64];
        setupColorGaussian(mMaxAlpha);
        mGradient = new LinearGradient(0,0, mGlowWidth,0, mAlphaGaussian, null, Shader.TileMode.CLAMP);
    }

    public static FocusedShimmerGradient getShimmerGradient() {
        if (IS_ENABLED) {
            return sShimmerGradient;
        } else {
            return null;
        }
    }

    public static boolean isEnabled() {
        return IS_ENABLED;
    }

    public void setupAndPlayAnimation(View attachedView,
            float theta, float glowWidth, float maxAlpha, float averageSpeed,
            float leftCanvasPadding, float topCanvasPadding) {
        // Cancel previous animation
        mAnimations.cancel();

        // Cancelling happens before this check, so a disabled shimmer still stops a running sweep.
        if (!IS_ENABLED) {
            return;
        }

        mTheta = theta;
        mAverageSpeed = averageSpeed;
        mLeftCanvasPadding = leftCanvasPadding;
        mTopCanvasPadding = topCanvasPadding;

        //Create new gradients if necessary
        if (mMaxAlpha != maxAlpha)
            setupColorGaussian(maxAlpha);
        // mMaxAlpha must stay unassigned until here so that a changed alpha also rebuilds the
        // shader.
        if (mGlowWidth != glowWidth || mMaxAlpha != maxAlpha) {
            mGlowWidth = glowWidth;
            mMaxAlpha = maxAlpha;
            mGradient = new LinearGradient(0, 0, mGlowWidth, 0, mAlphaGaussian, null, Shader.TileMode.CLAMP);
        }

        final float viewWidth = attachedView.getWidth();
        final float viewHeight = attachedView.getHeight();
        //Attach view
        mAttachedView = attachedView;

        //create animation parameters
        mFadeStartPos = viewWidth * 0.22f; //Begin fading out 22% from the view's left bound
        float thetaRadians = (float) Math.toRadians(mTheta);
        // A band of width g tilted by theta spans g/cos(theta) along a horizontal edge. Theta must
        // be strictly between 0 and 90 degrees for these values to be finite.
        mTopEdgeWidth = (float) (mGlowWidth/Math.cos(thetaRadians)); //width of the glow on the top edge
        // For a 300x200 view at 45 degrees with a 330 glow: 300+200/1=500, the top edge width is
        // 466.7, and the distance is 966.7. At speed 450 that is 2.15 s. Durations are never
        // shorter than 1 s.
        float horizontalTranslationDistance = viewWidth + viewHeight/(float) Math.tan(thetaRadians);
        float distanceTravelled = horizontalTranslationDistance + mTopEdgeWidth;
        float duration = Math.max(distanceTravelled/mAverageSpeed, 1);
        mXTranslation = -mTopEdgeWidth; //prime our x translation to a starting value.
        setupGradientMatrix();
        mTranslationAnimator.setFloatValues(-mTopEdgeWidth,horizontalTranslationDistance);
        mTranslationAnimator.setDuration((long) (duration*1000));
        mTranslationAnimator.setStartDelay(30);
        // The same band spans g/sin(theta) along a vertical edge, so 330 at 45 degrees gives
        // 466.7.
        mRightEdgeHeight = (float) (mGlowWidth/Math.sin(thetaRadians));

        startAnimation();
    }

    /**
     * Fills the gaussian alpha color ramp used in generating our gradient shader
     */
    private void setupColorGaussian(float maxAlpha) {
        for (int i = 0; i < 64; i++) {
            // Gaussian centred on index 32. With maxAlpha 27 the centre alpha is 27, and index 1
            // gives 27*exp(-961/190)=0.17, which truncates to 0. maxAlpha must fit in 0..255 to
            // occupy only the alpha byte over white.
            double alpha = maxAlpha*Math.exp(-(double) (i-32)*(i-32)/190);
            mAlphaGaussian[i] = ((int) alpha << 24) + 0xFFFFFF;
        }
        // Fully transparent ends, so CLAMP paints nothing beyond the glow.
        mAlphaGaussian[0] = 0; //to get linearization at the ends.
        mAlphaGaussian[63] = 0;
    }

    public void startAnimation() {
        if (!IS_ENABLED) {
            return;
        }

        // stopAnimation() clears the attached view, so calling this after a stop without a new
        // setup throws.
        if (mAttachedView == null) {
            throw new IllegalStateException("startAnimation() called with no view attached");
        }

        setXTranslation(-mTopEdgeWidth);
        setupGradientMatrix();
        mAnimations.start();
        mAttachedView.postInvalidateOnAnimation();
    }

    public void stopAnimation() {
        mAnimations.cancel();

        // Reset translation for next
        setXTranslation(-mTopEdgeWidth);
        setupGradientMatrix();
        // Clearing the view ends ownership; FocusedShimmerView compares getAttachedView() against
        // itself.
        mAttachedView = null;
    }

    private void setupGradientMatrix() {
        mGradient.getLocalMatrix(mMatrix);
        // Rotation comes first and translation second, so the tilted band slides horizontally in
        // canvas coordinates.
        mMatrix.setRotate(mTheta); //Apply rotation to the gradient
        mMatrix.postTranslate(mXTranslation + mLeftCanvasPadding, mTopCanvasPadding);
        mGradient.setLocalMatrix(mMatrix);
    }

    public float getAlpha() {
        // For a 300-wide view, fading starts at x=66. At speed 450 the alpha reaches 0 at
        // x=66+450/1.6=347.25, and it is clamped to 0..1.
        return mXTranslation > mFadeStartPos ?
                Math.min(Math.max((float) 1 - (mXTranslation-mFadeStartPos)*1.6f/mAverageSpeed,0),1) : 1;
    }

    /**
     * Getters and setters for property animations
     */
    public View getAttachedView() {
        return mAttachedView;
    }

    @SuppressWarnings("unused")
    public void setXTranslation(float xTranslation) {
        mXTranslation = xTranslation;
    }

    @SuppressWarnings("unused")
    public float getXTranslation() {
        return mXTranslation;
    }

    public float getTopEdgeWidth() {
        return mTopEdgeWidth;
    }

    public float getRightEdgeHeight() {
        return mRightEdgeHeight;
    }

    public Shader getGradient() {
        return mGradient;
    }
}
