package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnChildViewHolderSelectedListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
    /**
     * The flag tells whether the grid held focus when the selection changed.
     */
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
            int subposition, boolean fromUser) {
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
            int subposition) {
        onChildViewHolderSelected(parent, child, position, subposition, parent != null && parent.hasFocus());
    }
}
