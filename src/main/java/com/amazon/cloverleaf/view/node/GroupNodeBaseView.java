/*
 * Abstract ViewGroup base that binds an Android view group to a scene ViewNode, which each
 * subclass supplies through getNode(). Layout offsets come from the node's base position. Drawing
 * first runs ViewUtil.doClip for the node. Focus search asks the node tree before falling back to
 * the framework. Private getters export node path, resource, image and cached-layer sizes, and
 * docking to the view debugger under the "cloverleaf" category, and overlapping rendering is
 * reported only for nodes that had the CachedLayer effect.
 */
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.ViewNode;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Base class for different ViewGroups used for GroupNode.
 */
public abstract class GroupNodeBaseView extends ViewGroup implements INodeView {
    /**
     * Captured once at construction, so effects added to or removed from the node afterwards do
     * not change what hasOverlappingRendering reports.
     */
    private final boolean mCachedLayer;

    public GroupNodeBaseView(Context context, ViewNode node) {
        super(context);

        // Uses the constructor argument rather than getNode(), because a subclass's fields are not
        // yet assigned while this super constructor runs.
        mCachedLayer = node.hasEffect(CachedLayer.Instance);
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private String getLayerName() {
        String result;
        Node parentNode = getNode().getParent();
        // A node without a parent is labelled by its owning SceneView's scene name instead of a
        // node path; when the owner reference yields null, the label is "<null owner>".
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
        ViewUtil.doClip(getNode(), canvas);
        super.onDraw(canvas);
    }

    @Override
    public int getLayoutOffsetX() {
        // The float position is truncated toward zero by the cast, so 12.7 becomes 12 and -3.5
        // becomes -3.
        return (int) getNode().getBasePosition().x();
    }

    @Override
    public int getLayoutOffsetY() {
        return (int) getNode().getBasePosition().y();
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getResourceSize() {
        return ViewUtil.getResourceSize(getNode());
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getBitmapSize() { return ViewUtil.getImageSize(getNode()); }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getCachedLayerSize() { return ViewUtil.getCachedLayerSize(getNode()); }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private String getDockedNodes() { return getNode().getDockingDesc(); }

    @Override
    public abstract ViewNode getNode();

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply view alpha directly without an offscreen
        // buffer, so only cached-layer nodes pay for that buffer.
        return mCachedLayer;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A focus target found among the node's siblings wins, and the view returned is that
        // node's container.
        Node nextFocusNode = getNode().findSiblingFocusNode(direction);
        if (nextFocusNode != null) {
            return nextFocusNode.getContainer();
        } else {
            // If we cannot find a focus node in our sub-tree, check if any of our siblings
            // return a valid focus answer.
            View focusSearchView = ViewUtil.focusSearch(getNode(), direction);
            return (focusSearchView != null) ? focusSearchView : super.focusSearch(focused, direction);
        }
    }

    /**
     * Group views report no extra height beyond their node's own bounds.
     */
    @Override
    public int getAdditionalHeight() { return 0; }
}
