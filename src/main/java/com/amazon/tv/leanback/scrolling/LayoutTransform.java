package com.amazon.tv.leanback.scrolling;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

/**
 * A LayoutTransform controls layout specific business logic for grid views, works on top of a
 * {@link LayoutState} subtype and its main purpose is to be used to transform visual elements
 * using information from a {@link LayoutState} subtype.
 */
public abstract class LayoutTransform<LayoutStateType extends LayoutState> {
    private static final String TAG = "LayoutTransform";
    private final float VICINITY_MAX_FLOAT_DISTANCE = 0.007843138f;
    protected float mMaxVerticalScaleFactor = 1;
    protected LayoutState mParentState = new LayoutState(0f);
    protected LayoutStateType mLayoutState;
    private TransformChangeListener mChangeListener;

    protected boolean sameVicinity(float currentFloatDistance, float destinationFloatDistance) {
        return Math.abs(currentFloatDistance - destinationFloatDistance) < (VICINITY_MAX_FLOAT_DISTANCE);
    }

    public LayoutTransform(LayoutStateType layoutState) {
        this.mLayoutState = layoutState;
    }

    private final ValueAnimator.AnimatorUpdateListener mVerticalGridViewSelectionAnimator
            = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            mLayoutState.setDistanceToSelected((Float) valueAnimator.getAnimatedValue());
            notifyListener();
        }
    };

    private LayoutValueAnimator mEnterAnimator = new LayoutValueAnimator(0, 1, 250, mVerticalGridViewSelectionAnimator) {
    };

    /**
     * Transformation call for a single item view; marks it selected when both the grid
     * and the item are at the selected position.
     */
    public void transformItemView(View itemView, float distanceToFirstView, float distanceToLeftItem, int itemAdapterPosition) {
        // The grid counts as selected only within the vicinity threshold of 0, checked alongside
        // the item's own distance.
        float distanceToLeft = Math.abs(mLayoutState.getDistanceToSelected());
        boolean selected = sameVicinity(distanceToLeft, 0) && sameVicinity(Math.abs(distanceToLeftItem), 0);
        itemView.setSelected(selected);
    }

    public void setGridSelection(float distanceToSelectedItem) {
        // Equal values are skipped so that repeated calls don't notify the listener again.
        if (mLayoutState.getDistanceToSelected() != distanceToSelectedItem) {
            mLayoutState.setDistanceToSelected(distanceToSelectedItem);
            notifyListener();
        }
    }

    /**
     * Retrieve the layout state.
     * Warning: the instance returned is the same instance used by the transform,
     * which means changes the state might be missed. Provide a new state instance with
     * {@link #setLayoutState}.
     */
    public LayoutStateType getLayoutState() {
        return mLayoutState;
    }

    public void setLayoutState(LayoutStateType layoutState) {
        // Always notifies, even when the same instance is passed back after editing it.
        mLayoutState = layoutState;
        notifyListener();
    }

    public void setParentLayoutState(LayoutState layoutState) {
        // Rows read this as the grid's state, so it is replaced once per row update.
        mParentState = layoutState;
        notifyListener();
    }

    public void setChangeListener(TransformChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void handleEvent(String eventName) {
        if ("VerticalGridViewEnter".equals(eventName)) {
            // Entering animates the distance to 0 (selected), and leaving animates it to 1. Any
            // other event name is only logged.
            mEnterAnimator.animate(mLayoutState.getDistanceToSelected(), 0);
        } else if ("VerticalGridViewLeave".equals(eventName)) {
            mEnterAnimator.animate(mLayoutState.getDistanceToSelected(), 1);
        } else {
            Log.e(TAG, "Event not handled: " + eventName);
        }
    }

    public void notifyListener() {
        if (mChangeListener != null) {
            mChangeListener.onTransformChange();
        }
    }

    public float getVerticalScaleFactor() {
        return mMaxVerticalScaleFactor;
    }

    public void setVerticalScaleFactor(float verticalScaleFactor) {
        this.mMaxVerticalScaleFactor = verticalScaleFactor;
    }

    public interface TransformChangeListener {
        void onTransformChange();
    }

    /**
     * A hook for subclasses. The base does nothing.
     */
    public void init() {
    }

}
