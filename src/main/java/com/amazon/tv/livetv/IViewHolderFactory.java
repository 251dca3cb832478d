/*
 * Creates a RecyclerView view holder of type T around a view that has already been inflated.
 */
package com.amazon.tv.livetv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IViewHolderFactory<T extends RecyclerView.ViewHolder> {
    T create(View view);
}
