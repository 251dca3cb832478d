/*
 * Called on item selection; RowPresenter's dispatch passes null holder and item.
 */
package com.amazon.tv.leanback.widget;

public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);
}
