/*
 * Draws one drawable as a horizontal divider under each laid-out RecyclerView child except the
 * last. Each divider spans the parent's width minus start and end paddings, which are read from
 * theme attributes on every draw.
 */
package com.amazon.tv.settingslib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.settingslib.R$attr;
import com.amazon.tv.settingslib.util.ThemeUtils;

/**
 * RecyclerView item decoration that draws a divider between items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    private final Drawable mDivider;

    /**
     * The drawable is loaded once here and reused, so each divider only sets new bounds on it and
     * draws it again.
     */
    public DividerItemDecoration(Context context, int dividerRes) {
        mContext = context;
        mDivider = ContextCompat.getDrawable(context, dividerRes);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Both insets are resolved from the theme on each onDraw pass, not taken from the child
        // views.
        final int left =
                ThemeUtils.getDimensionPixelSizeFromAttr(
                        mContext, R$attr.sl_middle_pane_item_padding_start);
        final int right = parent.getWidth() - ThemeUtils.getDimensionPixelSizeFromAttr(
                mContext, R$attr.sl_middle_pane_item_padding_end);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The last child gets no divider, so N children draw N-1 dividers, and zero or one
            // child draws nothing.
            if (i == childCount - 1) {
                continue;
            }
            final View child = parent.getChildAt(i);
            // The cast assumes RecyclerView.LayoutParams. The divider starts below the child's
            // bottom margin and is as tall as the drawable's intrinsic height.
            final ViewGroup.MarginLayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // compute top from bottom of view + item margin
            final int top = child.getBottom() + params.bottomMargin;
            // compute bottom from top + drawable intrinsic height
            final int bottom = top + mDivider.getIntrinsicHeight();
            // draw the drawable between bounds
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
