/*
 * Narrows the generic item grid to CoverItem models and a CoverItemAdapter, and adds a listener
 * setter that accepts the cover-item-specific listener type.
 */
package com.amazon.playeruilibrary.fragment;

import com.amazon.playeruilibrary.CoverItem;
import com.amazon.playeruilibrary.adapter.CoverItemAdapter;
import com.amazon.playeruilibrary.adapter.OnCoverItemSelectionListener;
import com.amazon.playeruilibrary.adapter.OnItemSelectionListener;

public abstract class CoverItemGridFragment extends ItemGridFragment<CoverItem, CoverItemAdapter> {


    /**
     * Wraps the given listener in a generic one that forwards every selection, including the null
     * reported when the grid is exited.
     */
    @Deprecated
    public void setOnSelectionChangedListener(final OnCoverItemSelectionListener onSelectionChangedListener) {
        super.setOnSelectionChangedListener(new OnItemSelectionListener<CoverItem>() {
            @Override
            public void onSelection(CoverItem item) {
                onSelectionChangedListener.onSelection(item);
            }
        });
    }

    

}
