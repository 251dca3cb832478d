/*
 * Inflates a layout the subclass picks, finds its VerticalGridView and feeds it rows through one
 * ItemBridgeAdapter that wraps the current ObjectAdapter. The adapter may be set before or after
 * the view exists: setAdapter always updates the bridge, and the grid is attached to it either
 * then or in onViewCreated. The last selected row is remembered across view recreation and
 * selected again whenever the adapter is attached. Selection events from the grid go to
 * onRowSelected and onRowUpdated, which do nothing unless a subclass overrides them.
 */
package com.amazon.tv.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.VerticalGridView;

/** Shows an ObjectAdapter of rows in a VerticalGridView through an ItemBridgeAdapter. */
abstract class BaseRowFragment extends Fragment {
    private androidx.leanback.widget.ObjectAdapter mAdapter;
    private VerticalGridView mVerticalGridView;
    private final ItemBridgeAdapter mBridgeAdapter = new ItemBridgeAdapter();
    /**
     * -1 means no row has been selected yet, so there is no selection to restore.
     */
    private int mSelectedPosition = -1;

    private final OnChildViewHolderSelectedListener mRowSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position,
                int subposition, boolean chooseSelected) {
            mSelectedPosition = position;
            onRowSelected(parent, view, position, subposition, chooseSelected);
        }

        @Override
        public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder view,
                int position, int subposition) {
            onRowUpdated(parent, view, position, subposition);
        }
    };

    abstract int getLayoutResourceId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // By default the inflated root must itself be the grid; a layout that nests it needs
        // findGridViewFromRoot overridden.
        mVerticalGridView = findGridViewFromRoot(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches an adapter that was set before the view existed.
        setAdapterAndSelection();
        mVerticalGridView.setOnChildViewHolderSelectedListener(mRowSelectedListener);
    }

    protected VerticalGridView findGridViewFromRoot(View view) {
        return (VerticalGridView) view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the grid gone, updateAdapter only updates the bridge until a new view is created;
        // mSelectedPosition is kept for it.
        mVerticalGridView = null;
    }

    public final void setAdapter(ObjectAdapter rowsAdapter) {
        mAdapter = rowsAdapter;
        updateAdapter();
    }

    public final androidx.leanback.widget.ObjectAdapter getAdapter() {
        return mAdapter;
    }

    public final ItemBridgeAdapter getBridgeAdapter() {
        return mBridgeAdapter;
    }

    public final VerticalGridView getVerticalGridView() {
        return mVerticalGridView;
    }

    /**
     * Runs whenever the rows adapter changes; the grid is only touched while a view exists.
     */
    void updateAdapter() {
        mBridgeAdapter.setAdapter(mAdapter);
        if (mVerticalGridView != null) {
            setAdapterAndSelection();
        }
    }

    private void setAdapterAndSelection() {
        // With no rows adapter the grid is left alone, and a remembered selection waits until one
        // is set.
        if (mAdapter == null) {
            return;
        }
        // Only sets the adapter when the grid does not already hold the bridge, so it is not reset
        // for nothing.
        if (mVerticalGridView.getAdapter() != mBridgeAdapter) {
            mVerticalGridView.setAdapter(mBridgeAdapter);
        }
        if (mSelectedPosition >= 0) {
            mVerticalGridView.setSelectedPosition(mSelectedPosition);
        }
    }

    void onRowSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition,
            boolean chooseSelected) {
    }

    void onRowUpdated(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
    }
}
