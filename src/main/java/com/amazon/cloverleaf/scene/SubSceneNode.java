/*
 * Hosts a separately loaded scene inside this node. On construction it creates an
 * AttachmentNodeView, then loads or reuses a SceneView for its content resource, cached in a
 * shared map keyed by node path, and attaches it. getSubScene and findLayer descend into the
 * hosted scene when a name starts with this node's name and a dot. Data-source bindings, sub-scene
 * variable binding and resource visits are forwarded to the hosted scene's root. The hosted root's
 * own SubSceneBinding is layered into the context first.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.AttachmentNodeView;

import java.util.HashMap;

/**
 * Node that hosts an instanced sub scene.
 */
public class SubSceneNode extends ViewNode {
    private SceneView                  mSubScene;

    public SubSceneNode( SceneNode dataNode, GroupNode parent, AnimationContext animContext, SceneLoader loader, HashMap<String, SceneView> subsceneRef ) {
        super( dataNode, parent, animContext );
        // inflate runs in the constructor, so mVisual and mSubScene are set before any other
        // method runs. It needs the parent's container and owner to exist.
        inflate( loader, subsceneRef );
    }

    public SceneView getSubScene() {
        return mSubScene;
    }

    @Override
    public SceneView getInputTarget()
    {
        return mSubScene;
    }

    @Override
    public SceneView getSubScene( String name ) {
        if( getName().equals( name ) ) {
            return getSubScene();
        }

        // A dotted name such as "panel.menu" on node "panel" asks the hosted scene for "menu".
        if( name.startsWith( getName() ) && name.charAt( getName().length() ) == '.' ) {
            String subName = name.substring( getName().length() + 1 );
            return getSubScene().getSubScene( subName );
        }

        return null;
    }

    @Override
    public Node findLayer( String name ) {
        Node layer = super.findLayer( name );
        if( layer != null ) {
            return layer;
        }

        // The length check stops a name equal to this node's name from reading past its end;
        // "panel.menu" is reduced to "menu" and looked up in the hosted scene.
        if( name.startsWith( getName() ) && name.length() > getName().length() && name.charAt( getName().length() ) == '.' ) {
            name = name.substring( getName().length() + 1 );
            Node subLayer = getSubScene().findLayer( name );
            if( subLayer != null ) {
                return subLayer;
            }
        }

        // When the name has no prefix, the hosted scene is searched with the name as given, so
        // bare layer names also find layers inside the sub-scene.
        return getSubScene().findLayer( name );
    }

    @Override
    public AttachmentNodeView getVisual() {
        return mVisual;
    }

    @Override
    public AttachmentNodeView getContainer() {
        return mVisual;
    }

    /**
     * The same AttachmentNodeView serves as both visual and container.
     */
    private AttachmentNodeView mVisual;

    @Override
    void applyDataSourceForSubScene( DataProviderBase in_Provider ) {
        RootNode root = getSubScene().getRootNode();
        root.applyDataSourceForSubScene( in_Provider );
    }

    @Override
    public void bindDataSource( DataProviderBase in_Provider )
    {
        super.bindDataSource( in_Provider );
        // After this node's own bindings, the hosted root hands its sub-scene binding to the same
        // provider.
        RootNode root = getSubScene().getRootNode();
        root.applyDataSourceForSubScene( in_Provider );
    }

    @Override
    public void visitResources( ResourceVisitor visitor ) {
        super.visitResources( visitor );
        if( visitor.visitSubScenes() ) {
            visitor.onBeginSubscene( getName() );
            mSubScene.visitResources( visitor );
            visitor.onEndSubscene( getName() );
        }
    }

    @Override
    void bindSubSceneVars ( SubSceneBinding in_target, SubSceneBinding.Context in_context )
    {
        super.bindSubSceneVars( in_target, in_context );

        // The hosted root's binding, if present, is added to the context through extend, so
        // variables it already binds are skipped deeper down. A fresh context is created first
        // when none was passed.
        SubSceneBinding binding = getSubScene().getRootNode().getSubSceneBinding();
        if ( null != binding )
        {
            if ( null == in_context )
            {
                in_context = new SubSceneBinding.Context();
            }

            in_context = in_context.extend( binding );
        }

        RootNode root = getSubScene().getRootNode();
        root.bindSubSceneVars( in_target, in_context );
    }

    private void inflate( SceneLoader loader, HashMap<String, SceneView> subsceneRef ) {
        mVisual = new AttachmentNodeView( getParent().getContainer().getContext(), this );

        final String resource = getDataNode().content( sCachedContent ).value();
        // The path is computed against the parent's owner view and keys the shared map, so the
        // same node path reuses the same SceneView.
        final String path = getNodePath( getParent().getOwner().get() );

        SceneView sceneView = subsceneRef.get( path );

        if( sceneView == null ) {
            sceneView = loader.instanceView( resource, getParent().getContainer().getContext() );
            subsceneRef.put( path, sceneView );
        }
        else {
            // A reused view may still be attached to an earlier container; Android allows a view
            // only one parent, so it is detached before addView.
            if( sceneView.getParent() != null )
            {
                ((ViewGroup)sceneView.getParent()).removeView( sceneView );
            }
        }

        // This back link lets getNodePath continue from the sub-scene's root into the hosting
        // tree.
        sceneView.setOwningSubSceneNode( this );
        mVisual.addView( sceneView );
        mSubScene = sceneView;
    }
}
