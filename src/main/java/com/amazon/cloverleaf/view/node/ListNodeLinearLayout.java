package com.amazon.cloverleaf.view.node;

import Cloverleaf.Data.Vector2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewDebug;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.scene.GroupNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.ViewNode;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Specialized LinearLayout fit for use in ListNode's sub-scene
 *
 */

public class ListNodeLinearLayout extends LinearLayout implements INodeView {
    /**
     * Kept as the concrete GroupNode, but callers get it through the ViewNode-typed getNode().
     */
    private final GroupNode mNode;
    private final boolean mCachedLayer;

    public ListNodeLinearLayout(Context context, GroupNode node) {
        super(context);
        mNode = node;

        // Read once here; a later change to the CachedLayer effect is not reflected in
        // hasOverlappingRendering().
        mCachedLayer = node.hasEffect(CachedLayer.Instance);
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private String getLayerName() {
        // A root node has no parent, so it is named after its scene, or "<null owner>" once the
        // owner is no longer available.
        String result;
        Node parentNode = getNode().getParent();
        if (parentNode == null) {
            SceneView sceneView = getNode().getOwner().get();
            result = (sceneView == null) ? "<null owner>" : sceneView.getSceneName();
        } else {
            result = getNode().getNodePath(null);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clip before the framework draws so children stay inside the node's clip.
        ViewUtil.doClip(getNode(), canvas);
        super.onDraw(canvas);
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getResourceSize() {
        return ViewUtil.getResourceSize(getNode());
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getBitmapSize() { return ViewUtil.getImageSize(getNode()); }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getCachedLayerSize() { return ViewUtil.getCachedLayerSize(getNode()); }

    @Override
    public ViewNode getNode() {
        return mNode;
    }

    /**
     * One scratch vector shared by every instance, passed as the out-argument to avoid an
     * allocation per call. Its value is read at once and never kept, because the next call
     * overwrites it.
     */
    private static final Vector2 sCachedVec2 = new Vector2();

    @Override
    public int getLayoutOffsetX() {
        // Uses the data node's raw position, not the base position that the other node views use;
        // the int cast truncates, e.g. 10.7 gives 10.
        return (int) getNode().getDataNode().position(sCachedVec2).x();
    }

    @Override
    public int getLayoutOffsetY() {
        return (int) getNode().getDataNode().position(sCachedVec2).y();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Only lists with the CachedLayer effect get an offscreen layer for alpha.
        return mCachedLayer;
    }

    @Override
    public View focusSearch(int direction) {
        // Query the node hierarchy to find if any of the sibling nodes returns a valid focus
        // answer based on the LeftId/RightId etc properties set for the current node. If the search
        // returns a View, use the return value, otherwise fall back to the android framework logic.
        View focusSearchView = ViewUtil.focusSearch(getNode(), direction);
        return focusSearchView != null ? focusSearchView : super.focusSearch(direction);
    }
    @Override
    public int getAdditionalHeight() {
        return 0;
    }
}
