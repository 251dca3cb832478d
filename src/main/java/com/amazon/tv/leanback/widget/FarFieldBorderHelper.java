/*
 * Draws a focus border on a view and plays a click animation on it. The border's alpha rises with
 * focusLevel and clickLevel, and a nonzero clickLevel also scales the view down and moves the
 * border inward. The click animator drives clickLevel from 0 up to 1 and back. At its start it
 * sets the fields drawBorder reads: starting scale, scale-down amount and border inset. It is
 * stored in a view tag, so each view runs at most one at a time.
 */
package com.amazon.tv.leanback.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

import com.amazon.tv.livetv.R;

class FarFieldBorderHelper implements IBorderHelper {
    private static final int BORDER_COLOR = Color.argb(0, 206, 206, 206);
    private static final float BASE_BORDER_OFFSET_PIXELS = 12;

    private float mTargetScaleDown = 0.1f;
    private float mBorderClickTranslation = mTargetScaleDown * BASE_BORDER_OFFSET_PIXELS;

    private final Paint mBorderPaint = new Paint();
    private final Rect mBorderRect = new Rect();
    private float mStartingScale = 1f;

    FarFieldBorderHelper() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(BASE_BORDER_OFFSET_PIXELS);
        mBorderPaint.setColor(BORDER_COLOR);
    }

    public void drawBorder(final float focusLevel, final float clickLevel,
                           final View focusedView, final Canvas canvas) {

        final int height = focusedView.getMeasuredHeight();
        final int width = focusedView.getMeasuredWidth();

        float scale;
        // Focus alone reaches at most 204, and a full click adds round(50.999996) = 51, giving 255
        // at full focus and full click.
        int alpha = Math.round(focusLevel * 204f);
        float internalTranslation = 0f;

        if (clickLevel != 0f) {
            // Scale is relative to the scale captured when the animation starts. From 1 with a 0.1
            // scale-down, clickLevel 0.5 gives 0.95 and moves the border 0.5 × 1.2 = 0.6px inward.
            scale = mStartingScale - (mTargetScaleDown * clickLevel);
            internalTranslation = mBorderClickTranslation * clickLevel;
            alpha += Math.round(clickLevel * 50.999996f);
            focusedView.setScaleX(scale);
            focusedView.setScaleY(scale);
        }

        mBorderPaint.setAlpha(alpha);

        if (alpha >= 1) {
            mBorderRect.set(0, 0, width, height);

            // From O the view bounds are intersected with the current clip; on earlier versions
            // they replace the clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(mBorderRect);
            } else {
                canvas.clipRect(mBorderRect, Region.Op.REPLACE);
            }
        }

        if (alpha >= 1) {
            // The 12px stroke is centred on a rect inset by 6px, so before any click inset its
            // outer edge lies on the view bounds.
            canvas.drawRect(6f + internalTranslation,
                    6f + internalTranslation,
                    (float) width - 6f - internalTranslation,
                    (float) height - 6f - internalTranslation,
                    mBorderPaint);
        }
    }

    public void playClickAnimation(IBorderedView borderedView, Runnable callback) {
        // While an animator is tagged on the view, a further click is ignored, and so is its
        // callback.
        Object clickAnimator = borderedView.getTag(R.id.lb_click_animator);
        if (clickAnimator == null) {
            clickAnimator = new ClickAnimator(borderedView, callback);
            borderedView.setTag(R.id.lb_click_animator, clickAnimator);
            ((ClickAnimator)clickAnimator).start();
        }
    }

    private class ClickAnimator extends ValueAnimator {
        private View mView = null;
        private Runnable mCallback = null;

        //pivotX will be the center of the view of the duration of the animation
        private float mStartPivotX = (float) 0;


        ClickAnimator(IBorderedView view, Runnable callback) {
            this.init(view, callback);
        }

        private void init(IBorderedView view, Runnable callback) {
            setFloatValues(0.0f,1.0f,0.0f);
            mView = (View)view;
            mCallback = callback;
            setDuration(350);
            addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float animatedValue = (Float) animation.getAnimatedValue();
                    ((IBorderedView)mView).setClickLevel(animatedValue.floatValue());
                }
            });

            this.addListener(new FarFieldAnimatorListener(view));
        }

        private final class FarFieldAnimatorListener extends AnimatorListenerAdapter {
            private final IBorderedView mBorderedView;

            private FarFieldAnimatorListener(final IBorderedView borderedView) {
                mBorderedView = borderedView;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mStartingScale = mView.getScaleX();

                // Views under 500px wide shrink by 10% and wider ones by 2%, which also sets the
                // border inset at full click: 0.02 × 12 = 0.24px.
                mTargetScaleDown = (mView.getWidth() < 500) ? 0.1f : 0.02f;

                mBorderClickTranslation = mTargetScaleDown * BASE_BORDER_OFFSET_PIXELS;

                final float centerX = (float)mView.getWidth()/2f;

                mStartPivotX = mView.getPivotX();
                final float targetTranslationX = centerX - mStartPivotX;

                mView.setPivotX(centerX);

                // Moving the pivot of an already scaled view would shift it on screen, so
                // translating by (scale − 1) × (center − old pivot) cancels that. Example: scale
                // 1.1, width 400 and pivot 0 give a 20px translation.
                final float translationDuringAnimation = ((mStartingScale - 1) * targetTranslationX);
                mView.setTranslationX(translationDuringAnimation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mView.setTranslationX(0f);
                mView.setPivotX(mStartPivotX);
                mStartingScale = 1f;

                if(mCallback != null) {
                    mCallback.run();
                }

                removeAllUpdateListeners();
                removeAllListeners();

                // Clearing the tag lets the next click create a new animator. The callback has
                // already run by this point.
                mBorderedView.setTag(R.id.lb_click_animator, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel, the view returns to its starting scale with no click level. The end
                // path then restores the pivot and translation, runs the callback and clears the
                // tag.
                mView.setScaleX(mStartingScale);
                mView.setScaleY(mStartingScale);
                ((IBorderedView)mView).setClickLevel(0f);
                onAnimationEnd(animation);
                removeAllUpdateListeners();
                removeAllListeners();
            }
        }
    }
}
