package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class VerticalGridView extends androidx.leanback.widget.VerticalGridView implements BaseGridView {
    private LinearSmoothScroller mScroller;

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
