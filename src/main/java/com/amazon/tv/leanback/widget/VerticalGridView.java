/*
 * Extends leanback's vertical grid with four switches: an optional smooth scroller for scrolls to
 * a position, a collapsible layout transform built by styleAs2DList, a flag that can block
 * vertical scrolling, and listeners told after each scroll. The partial-visibility setting is kept
 * on the grid as well as on the current transform, so a transform built later starts with the
 * latest value.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.amazon.tv.leanback.scrolling.CollapsibleTransform;
import com.amazon.tv.leanback.scrolling.GridState;
import com.amazon.tv.leanback.scrolling.IPartialItemVisibility;
import com.amazon.tv.leanback.scrolling.LayoutTransform;

import java.util.ArrayList;
import java.util.List;

public class VerticalGridView extends androidx.leanback.widget.VerticalGridView implements BaseGridView {
    private LinearSmoothScroller mScroller;
    private LayoutTransform mLayoutTransform;
    private boolean mShowPartiallyVisibleItems = true;
    private boolean mCanScrollVertically = true;
    /**
     * Listeners are kept in the order they were added; adding the same one twice makes it run
     * twice for each scroll.
     */
    private final List<OnVisibleItemsChangedListener> mOnVisibleItemsChangedListeners = new ArrayList<>();

    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Smooth scrolls to a position go through this scroller instead of the default one.
     */
    public void setScroller(LinearSmoothScroller scroller) {
        mScroller = scroller;
    }

    /**
     * Without a custom scroller or a layout manager, the default smooth scroll runs. Otherwise the
     * one scroller instance is re-aimed at the new position and started again.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        if (mScroller == null || getLayoutManager() == null) {
            super.smoothScrollToPosition(position);
            return;
        }
        mScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(mScroller);
    }

    public void styleAs2DList(boolean collapsible, boolean collapsed) {
        // Each call builds a new transform that replaces the old one; collapsed gives the
        // GridState's second value 1, otherwise 0.
        CollapsibleTransform transform = new CollapsibleTransform(collapsible, new GridState(1, collapsed ? 1 : 0));
        // The current setting is copied, so setShowPartiallyVisibleItems called before this still
        // holds for the new transform.
        transform.setShowPartiallyVisibleItems(mShowPartiallyVisibleItems);
        transform.setChangeListener(new LayoutTransform.TransformChangeListener() {
            @Override
            public void onTransformChange() {
                // Any change in the transform forces a redraw, so the grid shows the new layout
                // values.
                invalidate();
            }
        });
        mLayoutTransform = transform;
    }

    /**
     * Null until styleAs2DList has been called.
     */
    public LayoutTransform getLayoutTransform() {
        return mLayoutTransform;
    }

    /**
     * The value is kept for transforms built later and forwarded to the current one only if it
     * implements IPartialItemVisibility.
     */
    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        mShowPartiallyVisibleItems = showPartiallyVisibleItems;
        if (mLayoutTransform instanceof IPartialItemVisibility) {
            ((IPartialItemVisibility) mLayoutTransform).setShowPartiallyVisibleItems(showPartiallyVisibleItems);
        }
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        mCanScrollVertically = canScrollVertically;
    }

    /**
     * Both must agree: with the flag false this returns false in both directions, even when the
     * content could still scroll.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mCanScrollVertically && super.canScrollVertically(direction);
    }

    public void addOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
        mOnVisibleItemsChangedListeners.add(listener);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        for (OnVisibleItemsChangedListener listener : mOnVisibleItemsChangedListeners) {
            listener.onVisibleItemsChanged(this);
        }
    }
}
