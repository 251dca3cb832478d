package com.amazon.tv.leanback.scrolling;

/**
 * How far a laid-out element is from the selection: 0 when selected, 1 one step away.
 */
public class LayoutState {
    private float mDistanceToSelected;

    public LayoutState() {
        this(1f);
    }

    public LayoutState(float distanceToSelected) {
        mDistanceToSelected = distanceToSelected;
    }

    public float getDistanceToSelected() {
        return mDistanceToSelected;
    }

    public void setDistanceToSelected(float distanceToSelected) {
        mDistanceToSelected = distanceToSelected;
    }
}
