/*
 * Abstract base for single Android Views that render a leaf ViewNode supplied by getNode(). It
 * sizes itself from the node's content size, runs ViewUtil.doClip before drawing, takes layout
 * offsets from the node's base position, and routes focus search through the node tree first.
 * Blend mode changes are filtered here and forwarded to subclasses through onBlendModeChanged.
 */
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewDebug;

import com.amazon.cloverleaf.scene.ViewNode;

/**
 * Base class for different View used for LeafNode.
 */
public abstract class LeafNodeView extends View implements INodeView {
    /**
     * Starts as Default, so a first setBlendMode(Default) does not reach onBlendModeChanged.
     */
    private ViewNode.BlendMode mCurrentBlendMode = ViewNode.BlendMode.Default;
    public LeafNodeView(Context context) {
        super(context);
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private String getLayerName() {
        return getNode().getNodePath(null);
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The node's content size is the desired size. resolveSizeAndState keeps it under
        // UNSPECIFIED, replaces it under EXACTLY, and caps it under AT_MOST. For example, 300
        // under AT_MOST 200 gives 200 flagged MEASURED_STATE_TOO_SMALL.
        int contentWidth = getNode().getContentWidth();
        int contentHeight = getNode().getContentHeight();
        setMeasuredDimension(
                resolveSizeAndState(contentWidth, widthMeasureSpec, 0),
                resolveSizeAndState(contentHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewUtil.doClip(getNode(), canvas);
        super.onDraw(canvas);
    }

    public void setBlendMode(ViewNode.BlendMode blendMode) {
        // Repeated calls with the current mode are ignored, so subclasses rebuild paint state only
        // on a real change.
        if (mCurrentBlendMode != blendMode) {
            mCurrentBlendMode = blendMode;
            onBlendModeChanged(mCurrentBlendMode);
        }
    }

    /**
     * Subclasses apply the new mode to whatever they draw with; the mode passed is already stored
     * as current.
     */
    abstract public void onBlendModeChanged(ViewNode.BlendMode blendMode);

    @Override
    public abstract ViewNode getNode();

    @Override
    public int getLayoutOffsetX() {
        return (int) getNode().getBasePosition().x();
    }

    @Override
    public int getLayoutOffsetY() {
        return (int) getNode().getBasePosition().y();
    }

    @Override
    public boolean hasOverlappingRendering() { return false; }

    @Override
    public String toString() {
        // Debug and log output shows the node's name instead of the default object identity
        // string.
        return getNode().getName();
    }

    /**
     * Default hook does nothing; subclasses that hold resources can load them ahead of drawing.
     */
    public void precacheResources(boolean finalCache) {}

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
