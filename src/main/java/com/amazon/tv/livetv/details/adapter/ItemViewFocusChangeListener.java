package com.amazon.tv.livetv.details.adapter;

import com.amazon.tv.leanback.widget.Presenter;

/**
 * Receives focus gains and losses forwarded by ClickableItemBridgeAdapter, one call per change for
 * each item.
 */
public interface ItemViewFocusChangeListener {
    /**
     * Called when the focus on item changes.
     * @param viewHolder View holder for the card view whose focus changed.
     * @param item The object corresponding to the item whose focus changed.
     * @param hasFocus True if the view has focus, false otherwise
     */
    public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object item, boolean hasFocus);
}
