package com.amazon.playeruilibrary.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.amazon.playeruilibrary.trickplay.ArrowAdjuster;
import com.google.common.base.Preconditions;

public class ArrowAdjusterUtils {

    /**
     * Returned for drawables that cannot adjust, so callers never need a type check or a null
     * check.
     */
    public static final ArrowAdjuster NO_OP_ARROW_ADJUSTER = new ArrowAdjuster() {
        @Override
        public void adjustBalance(int offsetX) {
            // No Op
        }

        @Override
        public void setWidth(int width) {
            // No Op
        }
    };

    /**
     * If possible, the provided drawable will be wrapped to support the ArrowAdjuster interface.
     * @param arrowDrawable - drawable meant to adjust arrow position on the scrub bar.
     * @return an adjustable Drawable if the input contains two child layers. Otherwise returns
     * the input drawable. To check whether an arrow drawable is adjustable, use
     * {@code instanceof ArrowAdjuster} or {@link #getArrowAdjusterFor}.
     */
    public static Drawable adjustDrawable(Drawable arrowDrawable) {
        LayerDrawable arrowLayerDrawable =
                arrowDrawable instanceof LayerDrawable ? (LayerDrawable) arrowDrawable : null;
        // Only a two-layer LayerDrawable can be split into a left and a right side; anything else
        // is returned unchanged.
        if(arrowLayerDrawable!=null && arrowLayerDrawable.getNumberOfLayers() == 2) {
            return new ArrowAdjustingLayerDrawable(arrowLayerDrawable);
        } else {
            return arrowDrawable;
        }
    }

    /**
     * Gets the ArrowAdjuster from the provided Drawable, or a no-op implementation.
     * @param arrowDrawable - a Drawable that could contain a ArrowAdjuster.
     * @return the ArrowAdjuster, if it is contained within the input. Otherwise a no-op instance.
     */
    public static ArrowAdjuster getArrowAdjusterFor(Drawable arrowDrawable) {
        return arrowDrawable instanceof ArrowAdjuster
                ? (ArrowAdjuster) arrowDrawable
                : NO_OP_ARROW_ADJUSTER;
    }

    /**
     * Draws layer 0 left of a movable split point and layer 1 right of it, both spanning the full
     * height.
     */
    private static class ArrowAdjustingLayerDrawable extends Drawable implements ArrowAdjuster {

        private final Drawable mLeftSide;
        private final Drawable mRightSide;
        private int mOpacity;

        /**
         * Stays 0 until setWidth is called, so until then the split sits at bounds.left plus the
         * balance offset.
         */
        private int mHalfWidth;
        private int mBalanceOffsetX;

        public ArrowAdjustingLayerDrawable(LayerDrawable source) {
            Preconditions.checkArgument(source.getNumberOfLayers() == 2, "Expected two child layers; check factory.");
            mLeftSide = source.getDrawable(0);
            mRightSide = source.getDrawable(1);
            mOpacity = Drawable.resolveOpacity(mLeftSide.getOpacity(), mRightSide.getOpacity());
        }

        @Override
        public void adjustBalance(int offsetX) {
            mBalanceOffsetX = offsetX;
            // Calling onBoundsChange directly re-lays out both sides without changing this
            // drawable's own bounds.
            onBoundsChange(getBounds());
        }

        @Override
        public void setWidth(int width) {
            // Integer division drops odd pixels: a width of 41 gives a half width of 20.
            mHalfWidth = width / 2;
            Rect bounds = getBounds();
            // Keeps the left edge fixed and moves only the right edge to match the requested
            // width.
            bounds.right = bounds.left + width;
            onBoundsChange(bounds);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // Example: left 0, width 40, offset -5 gives center 15, so the left side spans 0 to 15
            // and the right side spans 15 to 40.
            int centerX = bounds.left + mHalfWidth + mBalanceOffsetX;

            Rect leftSideBounds = new Rect(mLeftSide.getBounds());
            leftSideBounds.top = bounds.top;
            leftSideBounds.bottom = bounds.bottom;
            leftSideBounds.left = bounds.left;
            leftSideBounds.right = centerX;
            mLeftSide.setBounds(leftSideBounds);

            Rect rightSideBounds = new Rect(mRightSide.getBounds());
            rightSideBounds.top = bounds.top;
            rightSideBounds.bottom = bounds.bottom;
            rightSideBounds.left = centerX;
            rightSideBounds.right = bounds.right;
            mRightSide.setBounds(rightSideBounds);
        }

        @Override
        public void draw(Canvas canvas) {
            mLeftSide.draw(canvas);
            mRightSide.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            mLeftSide.setAlpha(alpha);
            mRightSide.setAlpha(alpha);
            // Alpha can change a child's opacity, so the combined value is resolved again.
            mOpacity = Drawable.resolveOpacity(mLeftSide.getOpacity(), mRightSide.getOpacity());
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mLeftSide.setColorFilter(cf);
            mRightSide.setColorFilter(cf);
            // A color filter can change a child's opacity too.
            mOpacity = Drawable.resolveOpacity(mLeftSide.getOpacity(), mRightSide.getOpacity());
        }

        @Override
        public int getOpacity() {
            return mOpacity;
        }
    }

}
