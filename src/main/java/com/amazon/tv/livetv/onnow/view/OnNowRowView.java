/*
 * A horizontal grid styled as a single row, scrolled by a custom FireTvScroller. Its selection
 * overrides only pass through to the superclass.
 */
package com.amazon.tv.livetv.onnow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.leanback.widget.FireTvScroller;
import com.amazon.tv.livetv.view.AccessibleHorizontalGridView;

/**
 * OnNow specific grid view.
 */
public class OnNowRowView extends AccessibleHorizontalGridView {

    private void setupScroller(Context context) {
        // Custom scroller with a 180 ms scroll duration.
        setScroller(new FireTvScroller(context, this, false, 2, 180, 2.0f));
    }

    public OnNowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row styling is applied before the scroller is installed.
        styleAsRow(true);
        setupScroller(context);
    }

    /**
     * This and the two setters below add no behavior; they call straight through to the
     * superclass.
     */
    @Override
    public int getSelectedPosition() {
        return super.getSelectedPosition();
    }

    @Override
    public void setSelectedPosition(int selectPosition) {
        super.setSelectedPosition(selectPosition);
    }

    @Override
    public void setSelectedPositionSmooth(int selectPosition) {
        super.setSelectedPositionSmooth(selectPosition);
    }
}
