package com.amazon.cloverleaf.view.node;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.cloverleaf.datasource.IndexedDataProvider;
import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Adapter connecting RecyclerView with data-source held by ListNode.
 * An instance of this class should be used as an adapter for RecyclerView.
 *
 */
public class ListNodeRecyclerAdapter extends RecyclerView.Adapter<ListNodeRecyclerAdapter.ViewHolder> {
    /**
     * Count of item scenes already handed to ViewHolders. It only grows and is used as the index
     * of the next free scene.
     */
    private final ListNode.AdapterAccessor mNode;
    private int mUsedSceneViews;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SceneView mItem;

        /**
         * The scene is detached from its current parent because RecyclerView must add the item
         * view itself and ViewGroup rejects a child that already has a parent. The scene must
         * already have a parent here.
         */
        public ViewHolder(SceneView item) {
            super(item);
            ((ViewGroup)item.getParent()).removeView(item);

            mItem = item;
        }

        public SceneView getSceneView() {
            return mItem;
        }
    }

    public ListNodeRecyclerAdapter(ListNode.AdapterAccessor node) {
        mNode = node;

        // Items are identified by position; no stable ids are provided.
        setHasStableIds(false);
    }

    // Return a new ViewHolder instance (containing a unique SceneView instance) for the list node framework.
    @Override
    public ListNodeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Allocate a new SceneView instance if no one is available yet.
        if (mUsedSceneViews == mNode.getItemScenes().size())
            mNode.inflateListItem();

        // Each holder takes the next unused scene, so no SceneView is shared between two holders.
        ViewHolder vh = new ViewHolder(mNode.getItemScenes().get(mUsedSceneViews));

        mUsedSceneViews++;
        return vh;
    }

    @Override
    public void onBindViewHolder(ListNodeRecyclerAdapter.ViewHolder viewHolder, int position) {
        // Associate the SceneView with an IndexedDataProvider covering the data-item at hand.
        IndexedDataProvider itemDataProvider = new IndexedDataProvider(mNode.getDataSource(), position);
        viewHolder.getSceneView().getRootNode().applyDataSourceForSubScene(itemDataProvider);
    }

    // Requests you to return the total number of elements on the adapter.
    @Override
    public int getItemCount() {
        return mNode.getDataSourceItemCount();
    }

    @Override
    public void onViewRecycled(ListNodeRecyclerAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
