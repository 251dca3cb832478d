/*
 * A scene-tree node that owns an ordered list of child nodes plus a ViewGroup holding their views,
 * a CompositionNodeView unless a subclass overrides constructView. Name lookup, sub-scene lookup,
 * data-source binding, sub-scene variable binding and resource visiting all recurse through the
 * children in insertion order. A child must be constructed with this group as its parent and then
 * passed to addChild, which also adds its view unless shouldAttachChildViews says no. The public
 * constructor builds the view from the parent container's context; the protected one takes a
 * Context directly instead.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.CompositionNodeView;

import java.util.ArrayList;

public class GroupNode extends ViewNode
{
    public GroupNode(SceneNode sceneNode, GroupNode parent, AnimationContext animationContext)
    {
        super(sceneNode, parent, animationContext);
        inflate();
    }
    protected GroupNode(SceneNode sceneNode, GroupNode parent, AnimationContext animationContext, Context ctx)
    {
        super(sceneNode, parent, animationContext);
        constructView(ctx);
    }

    @Override
    public Node findLayer(String name)
    {
        // The base lookup runs first, so a match on this node itself wins before any child is
        // searched.
        Node ret = super.findLayer(name);

        if (ret != null)
            return ret;

        // Names are matched as "group.childPath": in group "menu", "menu.item.icon" passes all
        // three checks and becomes "item.icon" for each child in turn, while "menuX" fails the dot
        // check and "menu" alone fails the length check.
        if (name.startsWith(getName()) &&
                name.length() > getName().length() &&
                name.charAt(getName().length()) == '.')
        {
            name = name.substring(getName().length() + 1);
            final int numChildren = mChildren.size();

            for (int i = 0; i < numChildren; ++i)
            {
                ret = mChildren.get(i).findLayer(name);

                if (ret != null)
                    return ret;
            }

        }

        return null;
    }

    public int getChildCount()
    {
        return mChildren.size();
    }

    public Node getChild(int pos)
    {
        return mChildren.get(pos);
    }

    public void addChild(Node n)
    {
        // Parent links are set at construction, so adding a node built for another group is
        // rejected rather than leaving the tree inconsistent.
        if (n.getParent() != this)
            throw new RuntimeException("Trying to add child that has different parent!");

        mChildren.add(n);
        View toAdd = null;

        // A child's container is preferred over its visual; a node with neither is still kept as a
        // child but contributes no view.
        if (n.getContainer() != null)
            toAdd = n.getContainer();
        else if (n.getVisual() != null)
            toAdd = n.getVisual();

        // Subclasses returning false keep the child in the node list while its view is managed
        // elsewhere.
        if (toAdd != null && shouldAttachChildViews())
            mVisual.addView(toAdd);
    }


    @Override
    public SceneView getSubScene(String name)
    {
        final int childrenCnt = getChildCount();
        SceneView ret;

        for (int i = 0; i < childrenCnt; ++i)
        {
            // Depth-first search; the first child, in order, that yields a non-null sub-scene
            // decides the result.
            ret = getChild(i).getSubScene(name);

            if (ret != null)
                return ret;
        }

        return null;
    }

    @Override
    public void bindDataSource(DataProviderBase src)
    {
        // This node binds before its children, which bind in insertion order.
        super.bindDataSource(src);

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i)
        {
            mChildren.get(i).bindDataSource(src);
        }
    }

    @Override
    void applyDataSourceForSubScene(DataProviderBase src)
    {
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i)
        {
            mChildren.get(i).applyDataSourceForSubScene(src);
        }
    }

    @Override
    void bindSubSceneVars(SubSceneBinding bindings, SubSceneBinding.Context context)
    {
        super.bindSubSceneVars(bindings, context);

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i)
        {
            mChildren.get(i).bindSubSceneVars(bindings, context);
        }
    }

    @Override
    public ViewGroup getContainer()
    {
        return mVisual;
    }

    @Override
    public void visitResources(ResourceVisitor visitor)
    {
        super.visitResources(visitor);
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i){
            mChildren.get(i).visitResources(visitor);
        }
    }

    public Node findFocusNode(){
        for(int i = 0; i < getChildCount(); i++){
            Node child = getChild(i);
            // Only direct children are checked; -1 means the child has no "focus_default"
            // property, and the first child where it exists and is true is returned.
            int propID = getChild(i).getNodePropertyIndex("focus_default");
            if(propID != -1 && child.getNodePropertyAsBool(propID)){
                return child;
            }
        }
        return null;
    }
	
	protected void inflate()
    {
        // Requires a parent whose container is already built, since its context is borrowed for
        // the new view.
        constructView(getParent().getContainer().getContext());
    }

    protected void constructView(Context ctx)
    {
        mVisual = new CompositionNodeView(ctx, this);
    }

    /**
     * Default attaches every child view; overriding this changes addChild's behaviour for all
     * children.
     */
    protected boolean shouldAttachChildViews(){
        return true;
    }

    protected ViewGroup mVisual;

	private ArrayList<Node> mChildren = new ArrayList<Node>();
}
