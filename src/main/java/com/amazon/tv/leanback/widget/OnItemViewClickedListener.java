/*
 * Called with the clicked item's holder and item, and its row's holder and row.
 */
package com.amazon.tv.leanback.widget;

public interface OnItemViewClickedListener {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);
}
