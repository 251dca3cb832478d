/*
 * Forwards the collapsible and partial-visibility settings straight into the shared GridState, so
 * the transform keeps no copy of them; init zeroes the running row catch-up that per-row updates
 * add to.
 */
package com.amazon.tv.leanback.scrolling;

/*
* A transform with hide capabilities.
* */
public class CollapsibleTransform extends LayoutTransform<GridState> implements IPartialItemVisibility {

    public CollapsibleTransform(GridState layoutState) {
        super(layoutState);
    }

    /**
     * The flag is written into the GridState that the superclass has just stored.
     */
    public CollapsibleTransform(boolean collapsible, GridState layoutState) {
        super(layoutState);
        mLayoutState.setCollapsible(collapsible);
    }

    public void setCollapsible(boolean collapsible) {
        mLayoutState.setCollapsible(collapsible);
    }

    @Override
    public void setShowPartiallyVisibleItems(boolean show) {
        mLayoutState.setShowPartiallyVisibleItems(show);
    }

    @Override
    public boolean showPartiallyVisibleItems() {
        return mLayoutState.showPartiallyVisibleItems();
    }

    @Override
    public void init() {
        mLayoutState.setCumulativeRowCatchup(0f);
    }
}
