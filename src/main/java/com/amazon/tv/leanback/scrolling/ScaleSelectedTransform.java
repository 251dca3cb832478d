/*
 * Scales, shifts, raises and fades each grid item by how close it is to the selected position,
 * after the base CollapsibleTransform step. It then passes the resulting selection level to
 * bordered views. Two recorded growth widths are shared between calls, so the shift of items at
 * negative positions depends on earlier calls for the items at [0,1) and [-1,0).
 */
package com.amazon.tv.leanback.scrolling;

import android.view.View;

import com.amazon.tv.leanback.widget.IBorderedView;
import com.amazon.tv.leanback.widget.ShadowOverlayContainer;

public class ScaleSelectedTransform extends CollapsibleTransform {
    /**
     * Extra width gained by scaling the item at position in [0,1), or -1 until such an item has
     * been transformed.
     */
    private float mFirstScaledItemWidth;
    /**
     * Extra width gained by scaling the item at position in [-1,0), or -1 until such an item has
     * been transformed.
     */
    private float mSecondScaledItemWidth;
    private int mChildrenInterspace;

    public ScaleSelectedTransform(float verticalScaleFactor, GridState layoutState) {
        super(layoutState);
        this.mFirstScaledItemWidth = -1f;
        this.mSecondScaledItemWidth = -1f;
        this.mChildrenInterspace = 0;
        this.mMaxVerticalScaleFactor = verticalScaleFactor;
    }


    public ScaleSelectedTransform(float verticalScaleFactor) {
        this(verticalScaleFactor, new GridState());
    }

    public void setChildrenInterspace(int interspace) {
        this.mChildrenInterspace = interspace;
    }

    public void transformItemView(View view, float scrollSpeed, float position, int count) {
        super.transformItemView(view, scrollSpeed, position, count);
        // Example: position 0.25 with both distances 0 and max factor 1.2 gives selectionLevel
        // 0.75, vert 0.75, horz 0.25 and scaleFactor 1.15.
        float absPosition = Math.min(Math.abs(position), 1f);
        float selectionLevel = 1f - absPosition;
        // The larger of the two distances damps the whole effect; at distance 1 both levels are 0
        // and the scale stays 1.
        float distanceToSelectedMax = 1f - Math.max(this.mParentState.getDistanceToSelected(), this.mLayoutState.getDistanceToSelected());
        float selectionLevelVert = selectionLevel * distanceToSelectedMax;
        float selectionLevelHorz = (1f - selectionLevel) * distanceToSelectedMax;
        float scaleFactor = ((this.mMaxVerticalScaleFactor - 1f) * selectionLevelVert) + 1f;

        // The pivot sits on the left edge, so scaling grows an item rightward, and items after it
        // must be pushed by that growth.
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        if (position < 1f && position >= 0f) {
            this.mFirstScaledItemWidth = view.getWidth() * (scaleFactor - 1f);
        } else if (position < 0f && position >= -1f) {
            this.mSecondScaledItemWidth = view.getWidth() * (scaleFactor - 1f);
        }

        float offset = 0;

        // Items at positive positions are pulled left by up to 10 px.
        if (position > 0f) {
            offset = -10 * selectionLevelHorz;
        } else if (position < 0f) {

            // Items at negative positions move right by the growth of the nearer scaled items. For
            // example, width 100 at scale 1.15 adds 15.
            offset = this.mFirstScaledItemWidth;
            if (position < -1f) {
                offset += this.mSecondScaledItemWidth;
            }

            // Subtracting a negative value adds 10 × selectionLevelHorz, pushing further right.
            offset -= -10 * selectionLevelHorz;
        }

        view.setTranslationX(offset);
        // Z follows the selection level, so the more selected item draws above its neighbours.
        view.setZ(selectionLevelVert);

        // Items sticking out of the parent's bounds are hidden or faded depending on the parent state
        boolean containsLeft = false;
        boolean containsRight = false;
        boolean showPartiallyVisible = true;
        boolean hidePartiallyVisible = false;
        // Flags a view whose edge extends past the parent's edge.
        if (((View) view.getParent()).getRight() < view.getRight()) {

            containsRight = true;
        }
        if (((View) view.getParent()).getLeft() > view.getLeft()) {
            containsLeft = true;

        }
        // Partial items fade only when the parent is a collapsible GridState whose collapsed level
        // is clearly above 0.
        hidePartiallyVisible = mParentState instanceof GridState && ((GridState)mParentState).isCollapsible() && ((GridState) mParentState).getCollapsedLevel() > 0f && !sameVicinity(((GridState) mParentState).getCollapsedLevel(), 0f);
        // Partial items stay visible unless the parent implements IPartialItemVisibility and opts
        // out.
        showPartiallyVisible = !(mParentState instanceof IPartialItemVisibility) || ((IPartialItemVisibility)mParentState).showPartiallyVisibleItems();


        if (((containsLeft || containsRight)) && !showPartiallyVisible) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

              view.setAlpha(0f);
        } else if ((containsLeft || containsRight) && hidePartiallyVisible) {
            // Example: a collapsed level of 0.4 gives an alpha of 0.6.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
              view.setAlpha(1f - ((GridState)mParentState).getCollapsedLevel());

        } else {
          // Items that are fully inside stay opaque and drop the hardware layer.
          view.setAlpha(1f);

               view.setLayerType(View.LAYER_TYPE_NONE, null);
        }


        // The border strength follows the same level as the scale, on the view itself or on its
        // wrapped view.
        if (view instanceof IBorderedView) {
            ((IBorderedView) view).setSelectionLevel(selectionLevelVert);
        } else if (view instanceof ShadowOverlayContainer) {
            View containedView = ((ShadowOverlayContainer) view).getWrappedView();
            if (containedView instanceof IBorderedView) {
                ((IBorderedView) containedView).setSelectionLevel(selectionLevelVert);
            }
        }

    }
}
