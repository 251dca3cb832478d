/*
 * Shows at most one object in a RecyclerView list, using the supplied PresenterSelector to render
 * it. setItem hands each request to a Debouncer sized by a resource value. The debounced action
 * hides the list, swaps or clears the single item, and shows the list again only when an item is
 * present.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.caltrain.cloverleaf.util.Debouncer;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;

/**
 * RecyclerView subclass that simplifies the act of presenting an object on-screen.
 */
public class MiniDetailsView extends RecyclerView {
    private ArrayObjectAdapter mAdapter;
    private Debouncer mSelectionUpdater;
    private int mSelectionDebounceDuration;
    /**
     * Tracks visibility so that hide and show only call setVisibility on an actual change.
     */
    private boolean mHidden = false;
    private PresenterSelector mPresenterSelector;

    public MiniDetailsView(Context context, PresenterSelector presenterSelector) {
        super(context);
        // With no item animator, a swapped item appears without a change animation; the view also
        // starts hidden.
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(context));
        setHasFixedSize(true);
        mAdapter = new ArrayObjectAdapter();
        mPresenterSelector = presenterSelector;
        mSelectionDebounceDuration = context.getResources().getInteger(
                R.integer.caltrain_minidetails_debounce_duration);
        setAdapter(new ItemBridgeAdapter(mAdapter, mPresenterSelector));
        hide();
    }

    private void hide() {
        if (!mHidden) {
            mHidden = true;
            this.setVisibility(INVISIBLE);
        }
    }

    private void show() {
        if (mHidden) {
            mHidden = false;
            this.setVisibility(VISIBLE);
        }
    }

    public void setItem(final Object object) {
        // The Debouncer is made on first use and reused afterwards, so successive calls go through
        // the same instance.
        if (mSelectionUpdater == null) {
            mSelectionUpdater = new Debouncer(mSelectionDebounceDuration);
        }
        mSelectionUpdater.call(
            new Runnable() {
                @Override
                public void run() {
                    hide();
                    // Null clears the list and leaves it invisible. Otherwise the object replaces
                    // the item at index 0, so this path never grows the list past one item.
                    if (object == null) {
                        mAdapter.clear();
                    } else if (mAdapter.size() > 0) {
                        mAdapter.replace(0, object);
                        show();
                    } else {
                        mAdapter.add(object);
                        show();
                    }
                }
            }
        );
    }
}
