/*
 * Item decoration that adds the same fixed gap below every row of a RecyclerView, including the
 * last row.
 */
package com.amazon.tv.conflictmanagement.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds vertical space below each item in the recycler view.
 */
public class VerticalSpacingOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int mVerticalSpaceHeight;

    public VerticalSpacingOffsetDecoration(int verticalSpaceHeight) {
        mVerticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set; the other sides keep whatever outRect already holds.
        outRect.bottom = mVerticalSpaceHeight;
    }
}
