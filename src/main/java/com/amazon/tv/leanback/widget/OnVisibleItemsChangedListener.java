/*
 * Called with the grid after each scroll; VerticalGridView calls it from onScrolled.
 */
package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

public interface OnVisibleItemsChangedListener {
    void onVisibleItemsChanged(RecyclerView recyclerView);
}
