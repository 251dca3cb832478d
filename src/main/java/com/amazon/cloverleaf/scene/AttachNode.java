/*
 * Hosts a single external Android View inside the scene tree at this node's place, through an
 * AttachmentNodeView that serves as both its visual and its container. The view is built in the
 * constructor from the parent's container context, so the parent group and its view must exist
 * first. When a resource walk includes sub-scenes and the hosted view is a SceneView, that scene's
 * resources are reported between begin and end markers carrying this node's name.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.view.View;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.AttachmentNodeView;

public class AttachNode extends ViewNode
{
    public AttachNode(SceneNode sceneNode, GroupNode parent, AnimationContext animationContext)
    {
        super(sceneNode, parent, animationContext);
        // Runs after the base constructor because inflate reads getParent().getContainer(), which
        // needs the parent already set.
        inflate();
    }

    public void attachView(View v)
    {
        // Clearing first means repeated calls replace the earlier view instead of stacking views.
        detachView();
        mVisual.addView(v);
    }

    public void detachView()
    {
        mVisual.removeAllViews();
    }

    @Override
    public AttachmentNodeView getVisual()
    {
        return mVisual;
    }

    @Override
    public AttachmentNodeView getContainer()
    {
        return mVisual;
    }

    @Override
    public void visitResources(ResourceVisitor visitor)
    {
        super.visitResources(visitor);
        if(mVisual.getAttachedView() instanceof SceneView && visitor.visitSubScenes()){
            visitor.onBeginSubscene(getName());
            ((SceneView) mVisual.getAttachedView()).visitResources(visitor);
            visitor.onEndSubscene(getName());
        }
    }

    private void inflate()
    {
        mVisual = new AttachmentNodeView(getParent().getContainer().getContext(), this);
    }

    private AttachmentNodeView mVisual;
}
