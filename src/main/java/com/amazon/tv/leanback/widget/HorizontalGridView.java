package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.amazon.tv.leanback.scrolling.LayoutTransform;

public class HorizontalGridView extends androidx.leanback.widget.HorizontalGridView implements BaseGridView {
    private LinearSmoothScroller mScroller;
    private int mItemHeight;

    public HorizontalGridView(Context context) {
        super(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A row grid takes focus itself and hands it to its selected child.
     */
    public void styleAsRow(boolean asRow) {
        setFocusable(asRow);
        setFocusableInTouchMode(asRow);
    }

    /** A row grid lays its items out without a transform of its own. */
    public LayoutTransform getLayoutTransform() {
        return null;
    }

    @Override
    public void setRowHeight(int height) {
        super.setRowHeight(height);
        mItemHeight = height;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Smooth scrolls to a position go through this scroller instead of the default one.
     */
    public void setScroller(LinearSmoothScroller scroller) {
        mScroller = scroller;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (mScroller == null || getLayoutManager() == null) {
            super.smoothScrollToPosition(position);
            return;
        }
        mScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(mScroller);
    }
}
