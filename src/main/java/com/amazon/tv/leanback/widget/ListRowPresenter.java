package com.amazon.tv.leanback.widget;

import android.view.ViewGroup;

public class ListRowPresenter extends androidx.leanback.widget.ListRowPresenter {
    /**
     * Rows are built around the app's own grid view, styled by the ItemStyleFacet if one is set.
     */
    @Override
    protected androidx.leanback.widget.RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        Object style = getFacet(ItemStyleFacet.class);
        if (style instanceof ItemStyleFacet) {
            setShadowEnabled(((ItemStyleFacet) style).isShadowEnabled());
            enableChildRoundedCorners(((ItemStyleFacet) style).isRoundedCornersEnabled());
        }
        ListRowView rowView = new ListRowView(parent.getContext());
        if (getRowHeight() != 0) {
            rowView.getGridView().setRowHeight(getRowHeight());
        }
        return new ViewHolder(rowView, rowView.getGridView(), this);
    }
}
