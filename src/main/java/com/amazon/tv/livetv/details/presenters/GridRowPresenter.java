/*
 * Row presenter for the details grid. Cards draw flat, with shadows and rounded corners off
 * through the item style facet. Each row's grid view is styled as a row, and the row height is the
 * padded program card height.
 */
package com.amazon.tv.livetv.details.presenters;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ListRowView;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.livetv.R;

public class GridRowPresenter extends ListRowPresenter {
    private final Context mContext;

    public GridRowPresenter(Context context) {
        mContext = context;

        ItemStyleFacet itemStyleFacet = new ItemStyleFacet();
        itemStyleFacet.setShadowEnabled(false);
        itemStyleFacet.setRoundedCornersEnabled(false);
        setFacet(ItemStyleFacet.class, itemStyleFacet);
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder viewHolder = super.createRowViewHolder(parent);
        ((ListRowView)viewHolder.view).getGridView().styleAsRow(true);
        return viewHolder;
    }

    @Override
    public int getRowHeight() {
        // Read from resources through the stored context on each call rather than cached.
        return mContext.getResources().getDimensionPixelSize(R.dimen.program_card_height_with_padding);
    }
}
