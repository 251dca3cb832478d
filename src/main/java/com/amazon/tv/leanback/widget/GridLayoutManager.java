package com.amazon.tv.leanback.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The grid's layout manager, as the app's helpers read it: the layout params of its items. */
public abstract class GridLayoutManager extends RecyclerView.LayoutManager {
    /** An item's optical bounds are its bounds less the insets of its shadow. */
    static class LayoutParams extends RecyclerView.LayoutParams {
        int mLeftInset;
        int mTopInset;
        int mRightInset;
        int mBottomInset;

        LayoutParams(int width, int height) {
            super(width, height);
        }

        int getOpticalLeftInset() {
            return mLeftInset;
        }

        int getOpticalTopInset() {
            return mTopInset;
        }

        int getOpticalWidth(View view) {
            return view.getWidth() - mLeftInset - mRightInset;
        }

        int getOpticalHeight(View view) {
            return view.getHeight() - mTopInset - mBottomInset;
        }
    }
}
