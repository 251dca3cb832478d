package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;

public class FireTvScroller extends LinearSmoothScrollerWithRetry {
    private boolean mVertical;
    private final int mMinimumScrollDuration;
    private final float mScrollDurationScale;
    private final int mLookAheadLimit;

    /**
     * @param context                callers context
     * @param gridView               gridview instance
     * @param vertical               true is this will scroll the gridview vertically, false for horizontal
     * @param lookAheadLimit         the limit at which auto scroll will immediately scroll
     * @param minimumScrollDuration  the minimum scroll duration
     * @param scrollDurationScale    change the base duration of the scroll by this amount.  Setting this to 2 will be twice as long
     */
    public FireTvScroller(final Context context,
                          final BaseGridView gridView,
                          final boolean vertical,
                          final int lookAheadLimit,
                          final int minimumScrollDuration,
                          final float scrollDurationScale) {
        super(context, gridView);

        this.mVertical = vertical;
        this.mMinimumScrollDuration = minimumScrollDuration;
        this.mScrollDurationScale = scrollDurationScale;
        this.mLookAheadLimit = lookAheadLimit;
    }

    /**
     * @param context       callers context
     * @param gridView      gridview instance
     * @param vertical      true for vertical scroll, false for horizontal scroll
     */
    public FireTvScroller(final Context context, final BaseGridView gridView, final boolean vertical) {
        // Defaults are a look-ahead limit of 2, a minimum of 250 ms and double the base duration.
        this(context, gridView, vertical, 2, 250, 2.0f);
    }

    /**
     * Limit at which auto scroll will immediately scroll
     * @return limit
     */
    public int getScrollAheadLimit() {
        return mLookAheadLimit;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        super.onTargetFound(targetView, state, action);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        BaseGridView gridView = getGridView();

        final int dx;
        final int dy;

        if (mVertical) {
            dx = 0;
        } else {
            // Distance needed to place the target's left edge, including its margin, at the window
            // alignment offset past the grid's left padding.
            final int gridViewSpan = gridView.getWindowAlignmentOffset() + gridView.getPaddingLeft();
            final int targetSpan = targetView.getLeft() + lp.leftMargin;
            dx = gridViewSpan - targetSpan;
        }

        if (mVertical) {
            // Same alignment on the vertical axis, using the top padding and the top margin.
            final int gv1Span = gridView.getWindowAlignmentOffset() + gridView.getPaddingTop();
            final int gv2Span = targetView.getTop() + lp.topMargin;
            dy = gv1Span - gv2Span;
        } else {
            dy = 0;
        }

        double dist = Math.sqrt(dx * dx + dy * dy);

        // The duration comes from the straight-line distance, is scaled, and is then raised to the
        // minimum. For example, 120 ms * 2 = 240 ms becomes 250 ms.
        int duration = calculateTimeForDeceleration((int)Math.round(dist));
        duration = Math.round(duration * mScrollDurationScale);
        duration = Math.max(mMinimumScrollDuration, duration);

        // A duration that is not positive is possible only when the minimum is zero or negative.
        // In that case the action is left unchanged.
        if (duration > 0) {
            // Negate, since this defines the inverse of the view scroll
            action.update(-dx, -dy, duration, InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        }
    }
}
