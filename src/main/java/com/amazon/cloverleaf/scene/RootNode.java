/*
 * Top of a scene graph tree. It holds a weak reference to the SceneView that owns it, which every
 * descendant's getOwner reaches, and forwards frame queuing and evaluation to the animation
 * context. When its view is a sub-scene, setInstancingNode fills a SubSceneBinding from the
 * instancing scene node and binds the tree's sub-scene variables into it.
 * applyDataSourceForSubScene and unbindDataSource hand that binding to a provider.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.view.SceneView;

import java.lang.ref.WeakReference;

public class RootNode extends GroupNode {
    private final WeakReference<SceneView> mOwner;
    private SubSceneBinding               m_subSubSceneBinding;

    public RootNode( SceneNode dataNode, AnimationContext animContext, SceneView owner ) {
        super( dataNode, null, animContext, owner.getContext() );
        // A weak reference does not keep the view from being collected, so callers of
        // getOwner().get() must handle null.
        mOwner = new WeakReference<SceneView>( owner );
    }

    @Override
    public WeakReference<SceneView> getOwner() {
        return mOwner;
    }

    /**
     * Queues a frame to be processed by the animation engine.
     * @param time The current frame time.
     * @param delta The delta time between this frame and the last.
     */
    public void queueFrame( float time, float delta ) {
        getAnimContext().queueFrame( time, delta );
    }

    /**
     * Triggers evaluation inside the animation engine.
     */
    public void evaluateAnimations() {
        getAnimContext().evaluate();
    }

    @Override
    public Node findLayer( String name ) {
        // Asks each child in order through its own findLayer and returns the first match; the
        // root's own name is not checked.
        for( int i = 0, I = getChildCount(); i < I; ++i ) {
            Node findNode = getChild( i ).findLayer( name );
            if( findNode != null ) {
                return findNode;
            }
        }

        return null;
    }

    public void unbindDataSource( DataProviderBase in_Provider ) {
       // The binding stays null until setInstancingNode has run on a sub-scene view.
       in_Provider.unbind( m_subSubSceneBinding );
    }

    @Override
    public void applyDataSourceForSubScene( DataProviderBase in_Provider ) {
        super.applyDataSourceForSubScene( in_Provider );
        in_Provider.bind( m_subSubSceneBinding );
    }

    public void setInstancingNode( SceneNode node )
    {
        SceneView view = getOwner().get();
        if ( null != view && view.isSubScene() )
        {
            // An existing binding is reused with its old entries cleared, so instancing again does
            // not pile up stale bindings.
            if ( null == m_subSubSceneBinding )
            {
                m_subSubSceneBinding = new SubSceneBinding();
            }
            else
            {
                m_subSubSceneBinding.clearBindings();
            }

            SubSceneBinding.PopulateSubSceneBindings( m_subSubSceneBinding, node );
            // A null context means no variable is bound yet, so every sub-scene variable in the
            // tree is bound.
            bindSubSceneVars( m_subSubSceneBinding, null );
        }
    }

    SubSceneBinding getSubSceneBinding()
    {
        return m_subSubSceneBinding;
    }
}
