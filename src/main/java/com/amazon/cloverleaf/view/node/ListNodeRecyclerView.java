/*
 * Leanback vertical grid that renders a ListNode, with the column count and the grid layout
 * manager's span count both taken from the node's grid size. The view draws itself, can take
 * focus, and turns off the layout manager's own focus search. Layout offsets are read from the
 * node's data position.
 */
package com.amazon.cloverleaf.view.node;

import Cloverleaf.Data.Vector2;

import android.content.Context;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.scene.ListNode;

/**
 * ListNode's RecyclerView.
 */
public class ListNodeRecyclerView extends VerticalGridView implements INodeView {
    private final ListNode mNode;
    private float mListItemWidth = 200;
    private float mListItemHeight = 200;
    private final boolean mCachedLayer;

    public ListNodeRecyclerView(Context context, ListNode node) {
        super(context);
        mNode = node;
        // ViewGroups skip onDraw by default; clearing this flag lets the grid draw itself.
        setWillNotDraw(false);
        // setNumColumns and the GridLayoutManager span count both read getGridSize, keeping the
        // grid's columns and the manager's spans equal.
        setNumColumns(mNode.getGridSize());
        setFocusable(true);
        setFocusableInTouchMode(true);

        mCachedLayer = node.hasEffect(CachedLayer.Instance);

        // Set up a GridLayoutManager to lay out the attached itemView items.
        setLayoutManager(new GridLayoutManager(context, mNode.getGridSize()) {
            { // Disable android focus search.
                // The instance initializer of the anonymous subclass runs during construction, so
                // the manager already has focus search disabled when it is attached.
                setFocusSearchDisabled(true);
            }
        });
    }

    public void setListItemDimension(float itemWidth, float itemHeight) {
        mListItemWidth = itemWidth;
        mListItemHeight = itemHeight;
    }

    @Override
    public ListNode getNode() {
        return mNode;
    }

    /**
     * Static and shared by every instance; each offset call hands it to position() instead of
     * allocating a new Vector2.
     */
    private static final Vector2 sCachedVec2 = new Vector2();

    @Override
    public int getLayoutOffsetX() {
        // The data node's float position is truncated to whole pixels.
        return (int) getNode().getDataNode().position(sCachedVec2).x();
    }

    @Override
    public int getLayoutOffsetY() {
        return (int) getNode().getDataNode().position(sCachedVec2).y();
    }

    @Override
    public int getAdditionalHeight() { return 0; }
}
