/*
 * Extends the leanback ItemBridgeAdapter so each bound item view reports clicks and focus changes
 * to optional listeners, passing the presenter view holder and the bound item. Handlers are
 * attached in onBind and removed in onUnbind. A listener must be set before items bind, or it has
 * no effect on views that are already bound.
 */
package com.amazon.tv.livetv.details.adapter;

import android.view.View;

import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;

public class ClickableItemBridgeAdapter extends ItemBridgeAdapter {
    private ItemViewClickedListener mItemViewClickedListener;
    private ItemViewFocusChangeListener mItemViewFocusChangeListener;

    public ClickableItemBridgeAdapter(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        super(adapter, presenterSelector);
    }

    public void onBind(final ViewHolder itemViewHolder) {
        // A handler is only attached if a listener is set at bind time. The inner null check stops
        // a later setItemViewClickedListener(null) from causing a crash when the view is clicked.
        if (this.mItemViewClickedListener != null) {
            getView(itemViewHolder).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ClickableItemBridgeAdapter.this.mItemViewClickedListener != null) {
                        ClickableItemBridgeAdapter.this.mItemViewClickedListener.onItemClicked(itemViewHolder.getViewHolder(), itemViewHolder.getItem());
                    }
                }
            });
        }
        if (this.mItemViewFocusChangeListener != null) {
            getView(itemViewHolder).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View inView, boolean inHasFocus) {
                    if (ClickableItemBridgeAdapter.this.mItemViewFocusChangeListener != null) {
                        ClickableItemBridgeAdapter.this.mItemViewFocusChangeListener.onItemFocusChange(itemViewHolder.getViewHolder(), itemViewHolder.getItem(), inHasFocus);
                    }
                }
            });
        }
    }


    public void onUnbind(ViewHolder viewHolder) {
        // The view's handler is cleared only when a listener is currently set. If the listener was
        // nulled after binding, the old handler stays on the view but does nothing.
        if (this.mItemViewClickedListener != null) {
            getView(viewHolder).setOnClickListener(null);
        }
        if (this.mItemViewFocusChangeListener != null) {
            getView(viewHolder).setOnFocusChangeListener(null);
        }
    }

    /**
     * Returns the presenter view holder's root view, the view that receives the click and focus
     * handlers.
     */
    View getView(ViewHolder holder) {
        return holder.getViewHolder().view;
    }

    public void setItemViewClickedListener(ItemViewClickedListener listener) {
        this.mItemViewClickedListener = listener;
    }

    public void setItemViewFocusChangeListener(ItemViewFocusChangeListener inListener) {
        this.mItemViewFocusChangeListener = inListener;
    }
}
