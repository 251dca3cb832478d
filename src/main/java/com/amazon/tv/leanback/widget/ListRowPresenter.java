/*
 * Builds each row as a ListRowView with a header and a HorizontalGridView, and applies a set row
 * height to each new grid. On bind, the row's item adapter reaches the grid through the holder's
 * own ItemBridgeAdapter; on unbind the grid is detached and the bridge cleared. When the grid's
 * selected child changes, and when the row itself becomes selected, the selected item goes to the
 * row's item-selected listener. Nothing is reported while the row is not selected.
 */
package com.amazon.tv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Presents a ListRow as a horizontal grid; item selection in a selected row goes to the row's listener. */
public class ListRowPresenter extends RowPresenter {
    /**
     * 0 means no height was set, so new grids keep their own row height.
     */
    private int mRowHeight;

    public interface ChangeableResetPositionListPresenter {
        int getDefaultResetPosition(ViewHolder viewHolder);
    }

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final HorizontalGridView mGridView;
        ItemBridgeAdapter mItemBridgeAdapter;

        public ViewHolder(View rootView, HorizontalGridView gridView) {
            super(rootView);
            mGridView = gridView;
        }

        public final HorizontalGridView getGridView() {
            return mGridView;
        }

        public final ItemBridgeAdapter getBridgeAdapter() {
            return mItemBridgeAdapter;
        }

        public int getSelectedPosition() {
            return mGridView.getSelectedPosition();
        }

        @Override
        public Object getSelectedItem() {
            // Null when no view holder is bound at the selected position, as before the grid has
            // laid it out.
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView.findViewHolderForPosition(getSelectedPosition());
            return ibvh == null ? null : ibvh.getItem();
        }
    }

    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ListRowView rowView = new ListRowView(parent.getContext());
        if (getRowHeight() != 0) {
            rowView.getGridView().setRowHeight(getRowHeight());
        }
        ViewHolder vh = new ViewHolder(rowView, rowView.getGridView());
        vh.mHeaderViewHolder = new RowHeaderIconPresenter$ViewHolder(rowView.getHeaderView());
        return vh;
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        final ViewHolder rowViewHolder = (ViewHolder) holder;
        // Each holder gets its own bridge adapter, made once here and used again on every bind.
        rowViewHolder.mItemBridgeAdapter = new ItemBridgeAdapter();
        rowViewHolder.mGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                selectChildView(rowViewHolder, child);
            }
        });
    }

    void selectChildView(ViewHolder rowViewHolder, RecyclerView.ViewHolder child) {
        // A row that is not selected, or has no listener, reports nothing, so focus moving inside
        // it stays silent.
        if (!rowViewHolder.isSelected() || rowViewHolder.getOnItemViewSelectedListener() == null) {
            return;
        }
        if (child == null) {
            // A null child is still reported, with a null item and item view holder.
            rowViewHolder.getOnItemViewSelectedListener().onItemSelected(null, null, rowViewHolder, rowViewHolder.getRow());
        } else {
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) child;
            rowViewHolder.getOnItemViewSelectedListener().onItemSelected(ibvh.getViewHolder(), ibvh.getItem(), rowViewHolder, rowViewHolder.getRow());
        }
    }

    @Override
    protected void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = (ViewHolder) holder;
        if (selected) {
            // When the row becomes selected its current child is reported at once, without waiting
            // for focus to move; deselection reports nothing.
            selectChildView(vh, vh.mGridView.findViewHolderForPosition(vh.getSelectedPosition()));
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        // Items must be ListRows; anything else fails this cast.
        androidx.leanback.widget.ListRow row = (androidx.leanback.widget.ListRow) item;
        if (vh.view instanceof ListRowView) {
            TextView header = ((ListRowView) vh.view).getHeaderView();
            // A row without a header item gets no header text and a hidden header view.
            header.setText(row.getHeaderItem() == null ? null : row.getHeaderItem().getName());
            header.setVisibility(row.getHeaderItem() == null ? View.GONE : View.VISIBLE);
        }
        // The bridge gets the row's items before it is set on the grid, so the grid binds those
        // items from the start.
        vh.mItemBridgeAdapter.setAdapter(row.getAdapter());
        vh.mGridView.setAdapter(vh.mItemBridgeAdapter);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The grid is detached before the bridge is cleared, so it does not keep views for items
        // the bridge no longer has.
        vh.mGridView.setAdapter(null);
        vh.mItemBridgeAdapter.clear();
        super.onUnbindRowViewHolder(holder);
    }

    /**
     * Hides the row's items until the entrance transition ends; INVISIBLE still takes up space, so
     * the layout stays the same.
     */
    @Override
    public void setEntranceTransitionState(RowPresenter.ViewHolder holder, boolean afterEntrance) {
        ((ViewHolder) holder).mGridView.setChildrenVisibility(afterEntrance ? View.VISIBLE : View.INVISIBLE);
    }
}
