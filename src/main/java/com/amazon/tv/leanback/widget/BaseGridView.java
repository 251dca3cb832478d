/*
 * The grid view methods the app's helpers use, so they can work with any grid that implements it.
 */
package com.amazon.tv.leanback.widget;

public interface BaseGridView {
    interface OnKeyInterceptListener extends androidx.leanback.widget.BaseGridView.OnKeyInterceptListener {
    }

    int getSelectedPosition();

    int getWindowAlignmentOffset();

    int getPaddingLeft();

    int getPaddingTop();

    void smoothScrollToPosition(int position);

    boolean post(Runnable action);

    boolean removeCallbacks(Runnable action);
}
