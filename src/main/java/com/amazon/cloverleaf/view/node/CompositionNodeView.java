package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.scene.GroupNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.RootNode;

/**
 * A wrapper for a group node/composition that positions views based on the node based algorithm rather than the native linear layout
 */
public class CompositionNodeView extends GroupNodeBaseView {
    private GroupNode mNode;

    public CompositionNodeView(Context context, GroupNode node) {
        super(context, node);

        // The composition itself never takes focus; focus goes to a node found inside it.
        setFocusable(false);
        mNode = node;
    }

    /**
     * Measure child views and set dimensions for this view
     *
     * @param widthMeasureSpec The width we were given to measure ourselves
     * @param heightMeasureSpec The height we were given to measured ourselves
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup dad = this;

        // Every child is measured against this node's content size, not its own.
        int maxWidth = mNode.getContentWidth();
        int maxHeight = mNode.getContentHeight();

        int childCount = dad.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = dad.getChildAt(i);

            child.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), // AT_MOST so the rendering is exactly right (no stretching etc)
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        }

        setMeasuredDimension(View.resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                View.resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
    }

    /**
     * Layout the child views at the offsets and sizes given by their nodes
     *
     * @param changed Did our size change?
     * @param left Our location on screen
     * @param top Our location on screen
     * @param right Our location on screen
     * @param bottom Our location on screen
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ViewGroup dad = this;

        // Set the computed layout to each of the children
        int childCount = dad.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = dad.getChildAt(i);

            if (child.getVisibility() != GONE) {

                // Every visible child must be a node view, since offsets and sizes come from its
                // node.
                if ( (child instanceof INodeView) == false )
                    throw new RuntimeException("Trying to add non-scene node view based view to view group");

                INodeView nodeView = (INodeView)child;
                Node childNode = nodeView.getNode();

                // Get start and end positions for the view (our view is not scaled so w/h for end is the big size)
                final int positionLeft = nodeView.getLayoutOffsetX();
                final int positionTop = nodeView.getLayoutOffsetY();
                final int positionRight = childNode.getContentWidth() + nodeView.getLayoutOffsetX();
                // The bottom edge also adds the view's additional height beyond the node's content
                // height.
                final int positionBottom = childNode.getContentHeight() + nodeView.getLayoutOffsetY() + nodeView.getAdditionalHeight();

                child.layout(positionLeft, positionTop, positionRight, positionBottom);
            }
        }
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        boolean requestedFocus = false;
        Node focusContainer = null;

        // Root searches its kids, other nodes search themselves
        if (getNode() instanceof RootNode) {
            for (int i = 0; i < getNode().getChildCount(); i++) {
                final Node child = getNode().getChild(i);
                if (child instanceof GroupNode) {
                    focusContainer = ((GroupNode) child).findFocusNode();
                    if (focusContainer != null)
                        break;
                }
            }
        }
        else
            focusContainer = getNode().findFocusNode();

        if (focusContainer != null)
            requestedFocus = focusContainer.getContainer().requestFocus();

        if (!requestedFocus)
            requestedFocus = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);

        return requestedFocus;
    }

    @Override
    public GroupNode getNode() {
        return mNode;
    }
}
