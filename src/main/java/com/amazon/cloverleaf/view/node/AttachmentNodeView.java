package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.scene.ViewNode;

/**
 * Provides a ViewGroup based class for use of attach-able views in nodes
 *
 * Only one child view is allowed.
 */
public class AttachmentNodeView extends GroupNodeBaseView{
    private ViewNode mNode;
    public AttachmentNodeView(Context context, ViewNode node) {
        super(context, node);
        mNode = node;
    }

    /**
     * Measure child views and set dimensions for this view
     *
     * Only groups with 1 child allowed
     *
     * @param widthMeasureSpec The width we were given to measure ourselves
     * @param heightMeasureSpec The height we were given to measured ourselves
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At most one child is supported; a second child throws in both measure and layout.
        ViewGroup dad = this;

        int childCount = dad.getChildCount();

        if ( childCount > 1 )
            throw new RuntimeException("Only one view allowed to be child of attachment point!");

        int maxWidth = 0;
        int maxHeight = 0;

        if ( childCount == 1 )
        {

            maxWidth = mNode.getContentWidth();
            maxHeight = mNode.getContentHeight();

            View child = dad.getChildAt(0);
            // The child is bounded by the node's content size, and this view reports that size,
            // resolved against the parent's spec.
            child.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), // AT_MOST so the rendering is exactly right (no stretching etc)
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        }

        setMeasuredDimension(View.resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                View.resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
    }

    /**
     * Layout the child view so that it fills the content area of the node
     *
     * Only groups with 1 child allowed
     *
     * @param changed Did our size change?
     * @param left Our location on screen
     * @param top Our location on screen
     * @param right Our location on screen
     * @param bottom Our location on screen
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final ViewGroup dad = this;

        int childCount = dad.getChildCount();

        if ( childCount > 1 )
            throw new RuntimeException("Only one view allowed to be child of attachment point!");

        if ( childCount == 1 )
        {
            View child = dad.getChildAt(0);

            // Get start and end positions for the view (our view is not scaled so w/h for end is the big size)
            final int positionLeft = 0;
            final int positionTop = 0;
            // The child is laid out at exactly the content size, whatever size it measured to.
            final int positionRight = positionLeft + mNode.getContentWidth();
            final int positionBottom = positionTop + mNode.getContentHeight();

            // Fill the container exactly
            child.layout(positionLeft, positionTop, positionRight, positionBottom);
        }
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {

        // The attached view gets first chance at focus; the default descendant search runs only
        // when it declines.
        boolean requestedFocus = false;
        if (getAttachedView() != null) {
            requestedFocus = getAttachedView().requestFocus();
        }

        if (!requestedFocus)
            requestedFocus = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);

        return requestedFocus;
    }

    public View getAttachedView() {
        if (getChildCount() > 0)
            return getChildAt(0);
        else
            return null;
    }


    @Override
    public ViewNode getNode() {
        return mNode;
    }
}
