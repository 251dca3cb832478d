/*
 * Timeline strip that tracks its own logical scroll offset in mScrollPositionPx: onScrolled adds
 * each reported delta, jumpTo sets it outright and positions the list, and scrollTo moves by the
 * gap between target and tracked offset, mirrored for right-to-left layouts.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.guide.view.GuideHorizontalGridView;

/**
 * Timeline view that displays the times.
 */
public class TimelineView extends GuideHorizontalGridView {

    private int mScrollPositionPx;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollTo(int scrollPositionPx) {
        // For example tracked 300 and target 500 give dx 200, or -200 in right-to-left; the field
        // itself changes only through onScrolled.
        int dx = (scrollPositionPx - mScrollPositionPx);
        boolean rtl = (getLayoutDirection() != LAYOUT_DIRECTION_LTR);
        if (rtl) {
            dx *= -1;
        }
        if (isInTouchMode()) {
            scrollBy(dx, 0);
        } else {
            smoothScrollBy(dx, 0);
        }
    }

    public void jumpTo(int scrollPositionPx) {
        mScrollPositionPx = scrollPositionPx;

        int widthPoints = GuideUtils.getTimelineItemWidth(getContext());
        // With items 120 px wide, a position of 300 px gives item 2 and offset 60.
        int offsetItem = scrollPositionPx / widthPoints;
        int offsetPx = scrollPositionPx % widthPoints;

        ((LinearLayoutManager) getLayoutManager())
                .scrollToPositionWithOffset(offsetItem, offsetPx);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // In a right-to-left layout a scroll forward in time reports a negative delta.
        mScrollPositionPx += (getLayoutDirection() != LAYOUT_DIRECTION_LTR) ? -dx : dx;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed by this view.
        return false;
    }
}
