package com.amazon.tv.livetv.details.adapter;

import com.amazon.tv.leanback.widget.Presenter;

/**
 * Receives clicks forwarded by ClickableItemBridgeAdapter for the bound item.
 */
public interface ItemViewClickedListener {
    /**
     * Called when the item is clicked.
     * @param viewHolder View holder for the clicked card view.
     * @param item The object corresponding to the item clicked.
     */
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item);
}
