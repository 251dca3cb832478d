/*
 * Holds the per-grid values that the vertical browse transforms read and write: the distance to
 * selection (in the base LayoutState), the collapse level, the collapsible flag, the
 * partial-visibility flag and the running row catch-up that per-row updates accumulate.
 */
package com.amazon.tv.leanback.scrolling;

/**
 * Wraps a {@link LayoutState} with state related to this layout transform
 * used by vertical grid (browse) views.
 */
public class GridState extends LayoutState implements IPartialItemVisibility {

    /**
     * The sum of vertical space given up by rows already transformed; CollapsibleTransform.init
     * resets it to 0.
     */
    private float mCumulativeRowCatchup = 0f;
    private boolean mShowPartiallyVisibleItems = true;
    protected boolean mCollapsible = false;
    /**
     * 0 is fully expanded and 1 fully collapsed; expand and collapse events animate it between the
     * two.
     */
    private float mCollapsedLevel;

    public GridState() {
        this(1, 0);
    }

    public GridState(float distanceToSelected, float collapsedLevel) {
        super(distanceToSelected);
        mCollapsedLevel = collapsedLevel;
    }

    public float getCollapsedLevel() {
        return mCollapsedLevel;
    }

    public void setCollapsedLevel(float collapsedLevel) {
        this.mCollapsedLevel = collapsedLevel;
    }

    public float getCumulativeRowCatchup() {
        return mCumulativeRowCatchup;
    }

    public void setCumulativeRowCatchup(float mCumulativeRowCatchup) {
        this.mCumulativeRowCatchup = mCumulativeRowCatchup;
    }

    public boolean isCollapsible() {
        return mCollapsible;
    }

    public void setCollapsible(boolean mCollapsible) {
        this.mCollapsible = mCollapsible;
    }

    @Override
    public boolean showPartiallyVisibleItems() {
        return mShowPartiallyVisibleItems;
    }

    @Override
    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        mShowPartiallyVisibleItems = showPartiallyVisibleItems;
    }
}
