package com.amazon.playeruilibrary.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridAdapter consists of items organized in a tiled grid.
 *
 */
public abstract class GridAdapter<ModelType> extends RecyclerView.Adapter  {
    /**
     * Returns the model behind a grid position for callers of the adapter.
     */
    public abstract ModelType getItemAt(int i);
    public abstract void setEntered(boolean b);
}
