package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnChildViewHolderSelectedListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
    /**
     * The flag tells whether the selection chooses the selected child; it always does, focused or not, so that a row
     * grid's row is chosen before the focus reaches the grid.
     */
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
            int subposition, boolean chooseSelected) {
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
            int subposition) {
        onChildViewHolderSelected(parent, child, position, subposition, true);
    }
}
