/*
 * Base scene-graph node backed by a FlatBuffer SceneNode record. It receives animation channel
 * values, routes them by channel id to per-channel hooks, and folds several hide reasons into one
 * active state. applyAnimatedValue first lets an attached LayerController see the raw value, then
 * dispatches it. Scale, opacity, active and toggle-visibility values set hide flags and call
 * evaluateActiveState, which calls activeStateChanged only when the combined state flips.
 * Properties are found by case-insensitive key and read through static flyweights shared by every
 * node. getOwner and getNodePath walk up the parent chain so data-source and sub-scene variable
 * bindings can be registered under a dot-separated path.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.Property;
import Cloverleaf.Data.SceneNode;

import android.graphics.Path;
import android.view.View;

import com.amazon.cloverleaf.NamedId;
import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.effect.Effect;
import com.amazon.cloverleaf.effect.Event;
import com.amazon.cloverleaf.effect.ToggleVisibility;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/** Base node in the scene graph. */
public abstract class Node {
    /**
     * Shared flyweights handed to the FlatBuffer accessors so property, content and dimension
     * reads do not allocate. Every Node uses the same instances, so an object returned from one
     * read is only good until the next read of the same kind.
     */
    protected static Property sCachedProperty = new Property();
    protected static Content  sCachedContent  = new Content();
    protected static Dimension sCachedDimension = new Dimension();

    private final SceneNode  mDataNode;
    private final GroupNode  mParent;
    private final AnimationContext mAnimContext;
    /**
     * One Path per mask on the data node, pre-sized from maskSizes; null when the node has no
     * masks, which hasMasks reports.
     */
    private final Path[]     mMasks;
    private final String     mName;

    /**
     * Last combined state passed to activeStateChanged; it starts true, so a node that is never
     * hidden never gets a change callback.
     */
    private boolean mActive              = true;
    /**
     * Each hide flag is one independent reason to hide the node; evaluateActiveState treats the
     * node as active only when all of them are false and isHidden() is false.
     */
    private boolean mHideFromActive      = false;
    private boolean mHideFromScale       = false;
    private boolean mHideFromOpacity     = false;
    private boolean mHideVisToggle       = false;
    private boolean mHideFromToggleVis   = false;

    private LayerController mController = null;

    protected enum DataSourceVisConditions
    {
        Equals,
        LessThan,
        LessThanEq,
        GreaterThan,
        GreaterThenEq,
        Contains
    }

    public enum ContentDescSource
    {
        NodeContent,
        DataSourceVisToggle,
        DataSourceBinding,
    }

    /**
     * The "datasource_vis_type" property stores the ordinal of this enum and is read back through
     * values(), so the order of the constants must match the stored ints.
     */
    enum DataSourceVisType
    {
        DataSource,
        SubSceneVar
    }

    /**
     * Subclass hook folded into evaluateActiveState; the base node never hides itself this way.
     */
    protected boolean isHidden() {
        return false;
    }

    /**
     * Default constructor.
     * @param dataNode Instance of FlatBuffer scene node.
     * @param parent Parent group node.
     * @param animContext Parent animation context
     */
    public Node( SceneNode dataNode
               , GroupNode parent
               , AnimationContext animContext ) {
        mDataNode = dataNode;
        mParent = parent;
        mAnimContext = animContext;
        // Names are lowercased with a fixed locale so the result does not depend on device
        // settings; getName, findLayer and getNodePath all use this lowercase form, and findLayer
        // compares it with equals, so callers must pass lowercase names.
        mName = dataNode.name().toLowerCase( Locale.ENGLISH );

        if( dataNode.maskSizesLength() > 0 ) {
            mMasks = new Path[ dataNode.maskSizesLength() ];
            for( int j = 0; j < mMasks.length; ++j ) {
                mMasks[ j ] = new Path();
                // incReserve hints the point count so the rewind and lineTo calls in
                // onMaskEvaluated can reuse storage on every frame.
                mMasks[ j ].incReserve( dataNode.maskSizes( j ) );
            }
        } else {
            mMasks = null;
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * Default property values are always the first key frame.
     */
    public final void applyInitialValue( int channelId, int effectId, float[] value, int offset ) {
        // For the first key frame, channel 1 goes to setBindPosition instead of the per-frame
        // position hook. Every other channel is applied exactly like an animated value, including
        // the controller intercept.
        if( 1 == channelId ) {
            setBindPosition( value[ offset ], value[ offset+1 ] );            // do not use evaluatePosition
        } else {
            applyAnimatedValue( channelId, effectId, value, offset );
        }
    }

    /**
     * After the animation engine has finished calculating all interpolation it
     * flushes the values back to the associated Node.
     * @param channelId Channel value is bound too.
     * @param effectId Effect value is bound too.
     * @param value Array of values.
     * @param offset Start offset into value array.
     */
    public final void applyAnimatedValue( int channelId, int effectId, float[] value, int offset ) {
        // The controller gets the same array and offset before the node dispatches the value.
        if( mController != null ) {
            mController.interceptValue( channelId, effectId, value, offset );
        }

        // Channel layout: 0 active, 1 position (x, y), 2 scale (x, y), 3 pivot (x, y), 4 rotation
        // (x, y, z), 5 opacity, 6 mask points for the mask chosen by effectId, and 7 effect
        // values. Any other id is ignored.
        switch( channelId ) {
            case 0: {
                // Active is a float channel: 1.0 or more counts as on, so 0.99 hides the node.
                onActiveEvaluated( value[ offset ] >= 1.0f );
                break;
            }
            case 1: {
                onPositionEvaluated( value[ offset ], value[ offset+1 ] );
                break;
            }
            case 2: {
                onScaleEvaluated( value[ offset ], value[ offset+1 ] );
                break;
            }
            case 3: {
                onPivotEvaluated( value[ offset ], value[ offset+1 ] );
                break;
            }
            case 4: {
                onRotationEvaluated( value[ offset ], value[ offset+1 ], value[ offset+2 ] );
                break;
            }
            case 5: {
                onOpacityEvaluated( value[ offset ] );
                break;
            }
            case 6: {
                onMaskEvaluated( effectId, value, offset );
                break;
            }
            case 7: {
                onEffectEvaluated( effectId, value, offset );
                break;
            }
            default: {
                // do nothing
                break;
            }
        }
    }

    protected void onMaskEvaluated( int effectId, float[] value, int offset ) {
        // Here effectId is the mask index. The value array holds maskSize x,y pairs starting at
        // offset. Example: maskSize 3 and offset 10 give moveTo(v[10], v[11]), lineTo(v[12],
        // v[13]) and lineTo(v[14], v[15]).
        final int maskSize = mDataNode.maskSizes( effectId );
        final Path pth = mMasks[ effectId ];
        // rewind drops the previous frame's points but keeps the storage reserved in the
        // constructor.
        pth.rewind();
        pth.moveTo( value[ offset ], value[ offset+1 ] );
        for( int k = 1; k < maskSize; ++k ) {
            final int idx = ( k * 2 ) + offset;
            pth.lineTo( value[ idx ], value[ idx+1 ] );
        }
    }

    protected void onScaleEvaluated( float x, float y ) {
        // A zero or negative scale on either axis hides the node; for example (1, 0) hides it, and
        // (0.5, 0.5) clears this flag.
        if( x <= 0.0f || y <= 0.0f ) {
            mHideFromScale = true;
        } else {
            mHideFromScale = false;
        }

        evaluateActiveState();
    }

    protected void onOpacityEvaluated( float value ) {
        // Opacity at or below zero hides the node; any positive value clears this flag.
        if( value <= 0.0f ) {
            mHideFromOpacity = true;
        } else {
            mHideFromOpacity = false;
        }

        evaluateActiveState();
    }

    protected void onActiveEvaluated( boolean active ) {
        mHideFromActive = !active;
        evaluateActiveState();
    }

    protected void onEffectEvaluated( int effectID, float[] value, int offset ) {
        // effectID indexes the animation context's effect table. Only ToggleVisibility and Event
        // are acted on here; other effects are ignored.
        NamedId id = mAnimContext.getEffect( effectID ).getNameId();

        if( id.matches( ToggleVisibility.Instance.getNameId() ) ) {
            // The node is hidden while the toggle's enabled channel is below 1.0.
            mHideFromToggleVis = getAnimContext().getEffectValue( ToggleVisibility.Instance.EnabledChannel, value, offset, 0 ) < 1.0f;
            evaluateActiveState();
        } else if( id.matches( Event.Instance.getNameId() ) ) {
            boolean on = getAnimContext().getEffectValue( Event.Instance.EnabledChannel, value, offset, 0 ) >= 1.0f;
            // The owning SceneView is told this node's name and the on/off state each time this
            // channel is applied, whether or not the value changed.
            getOwner().get().onEvent( getName(), on );
        }
    }

    protected void onRotationEvaluated( float x, float y, float z ) {
    }

    protected void onPivotEvaluated( float x, float y ) {
    }

    protected void setBindPosition( float x, float y ) {
        // do nothing on position
    }

    protected void onPositionEvaluated( float x, float y ) {
        // do nothing on position
    }

    /**
     * Computes the initial active state after inflation. Because mActive starts true,
     * activeStateChanged only fires here if some flag or isHidden already hides the node.
     */
    public void postInflate() {
        evaluateInitialValues();
    }

    /**
     * Builds the dotted path from this node up to the root and skips unnamed ancestors. A
     * RootNode's own name is never added. At a RootNode whose view is a sub-scene other than
     * in_TargetView, the walk continues from the SubSceneNode hosting that view. Example: node
     * "btn" under group "menu" in a sub-scene hosted by node "panel" gives "panel.menu.btn" with
     * the outer view as target, and "menu.btn" with the sub-scene's own view as target.
     */
    public String getNodePath( SceneView in_TargetView ) {
        String path = mName;
        Node parent = getParent();

        while( null != parent ) {
            if( parent instanceof RootNode ) {
                SceneView view = parent.getOwner().get();
                // If the owning view has been collected, the walk stops and the path built so far
                // is returned.
                if( null == view ) break;
                if( view.isSubScene() && view != in_TargetView ) {
                    // If the target is a SubScene and is not this scene we need to continue
                    parent = view.getOwningSubSceneNode();
                } else {
                    // We've reached the top of this branch of the tree
                    break;
                }
            } else if( parent.getName().length() > 0 ) {
                // Use the "." between values to represent parent - child relationships in the path
                path = new StringBuilder( parent.getName() ).append( "." ).append( path ).toString();
                parent = parent.getParent();
            } else {
                // Ignore any values who's name length is zero
                parent = parent.getParent();
            }
        }

        return path;
    }

    protected boolean hasMasks() {
        return mDataNode.maskSizesLength() > 0;
    }

    /**
     * Climbs to the topmost ancestor and asks it for its owner; RootNode overrides this to return
     * its stored reference. The node must have a non-null parent.
     */
    public WeakReference<SceneView> getOwner() {
        Node node = getParent();
        while( null != node.getParent() ) {
            node = node.getParent();
        }

        return node.getOwner();
    }

    /**
     * The controller is initialized with this node at once, so a non-null controller is required.
     */
    public void setController( LayerController controller ) {
        mController = controller;
        mController.initialize( this );
    }

    public LayerController getController() {
        return mController;
    }

    /**
     * The key-based getters throw RuntimeException when the key is missing; for optional
     * properties, check getNodePropertyIndex first.
     */
    public String getNodePropertyAsStr( String key ) {
        int index = getNodePropertyIndex( key );
        if( -1 == index ) {
            throw new RuntimeException( "Unable to find property " + key );
        }

        return getNodePropertyAsStr( index );
    }

    public float getNodePropertyAsFloat( String key ) {
        int index = getNodePropertyIndex( key );
        if( -1 == index ) {
            throw new RuntimeException( "Unable to find property " + key );
        }

        return getNodePropertyAsFloat( index );
    }

    public int getNodePropertyAsInt( String key ) {
        int index = getNodePropertyIndex( key );
        if( -1 == index ) {
            throw new RuntimeException( "Unable to find property " + key );
        }

        return getNodePropertyAsInt( index );
    }

    public boolean getNodePropertyAsBool( String key ) {
        int index = getNodePropertyIndex( key );
        if( -1 == index ) {
            throw new RuntimeException( "Unable to find property " + key );
        }

        return getNodePropertyAsBool( index );
    }


    public String getNodePropertyAsStr( int in_Index ) {
        return getDataNode().properties( sCachedProperty, in_Index ).strValue();
    }

    public float getNodePropertyAsFloat( int in_Index ) {
        return getDataNode().properties( sCachedProperty, in_Index ).fValue();
    }

    public int getNodePropertyAsInt( int in_Index ) {
        return getDataNode().properties( sCachedProperty, in_Index ).intValue();
    }

    public boolean getNodePropertyAsBool( int in_Index ) {
        // Booleans are stored as strings, and only the exact text "true" counts; for example
        // "True" reads as false.
        return getDataNode().properties( sCachedProperty, in_Index ).strValue().equals( "true" );
    }

    /**
     * Linear, case-insensitive search. When a key appears more than once the first match wins, and
     * -1 means the key is absent.
     */
    public int getNodePropertyIndex( String in_Name ) {
        int size = getDataNode().propertiesLength();
        for( int i = 0; i < size; ++i ) {
            if( getDataNode().properties( sCachedProperty, i ).key().equalsIgnoreCase( in_Name ) ) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Registers up to two bindings with the provider. "datasource" becomes a Value binding using
     * the optional "datasource_index" (default -1). "datasource_vis" becomes a Visibility binding
     * only when its type is DataSource; SubSceneVar types are left to bindSubSceneVars.
     */
    public void bindDataSource( DataProviderBase provider )
    {
        // Views are of WeakReference so if the view is no longer around we can just return...
        final SceneView view = getOwner().get();
        // The owner is held weakly, so a collected view means there is nothing to bind against.
        if ( null == view )
            return;

        int value = getNodePropertyIndex( "datasource" );
        if( value != -1 && provider != null ) {
            int indexPropIdx = getNodePropertyIndex( "datasource_index" );
            String source = getNodePropertyAsStr( value );
            int index = indexPropIdx != -1 ? getNodePropertyAsInt( indexPropIdx ) : -1;
            provider.bind( view
                         , getNodePath( view )
                         , source
                         , new int[] { index }
                         , DataProviderBase.BindingType.Value
            );
        }

        value = getNodePropertyIndex( "datasource_vis" );
        if( value != -1 && provider != null )
        {
            int index = -1;

            int indexPropIdx = getNodePropertyIndex( "datasource_vis_index" );
            String source = getNodePropertyAsStr( value );
            if(indexPropIdx != -1)
            {
                index = getNodePropertyAsInt(indexPropIdx);
            }

            //need to only use value pairings where the type is from the data sources(not vars)
            final int visTypeIdx = getNodePropertyIndex( "datasource_vis_type" );
            // The stored int is the enum ordinal: 0 is DataSource and 1 is SubSceneVar.
            final Node.DataSourceVisType sourceType = Node.DataSourceVisType.values()[ getNodePropertyAsInt( visTypeIdx ) ];

            if( sourceType == DataSourceVisType.DataSource )
            {
                provider.bind( view
                             , getNodePath( view )
                             , source
                             , new int[] { index }
                             , DataProviderBase.BindingType.Visibility
                );
            }
        }
    }

    /**
     * Counterpart of bindDataSource for sub-scene variables. It binds "subscene_var" as a Value
     * and a SubSceneVar-typed "datasource_vis" as Visibility into in_target, skipping any variable
     * the context already binds. A null context means nothing is bound yet, so both are bound.
     */
    void bindSubSceneVars( SubSceneBinding in_target, SubSceneBinding.Context in_context )
    {
        final SceneView view = getOwner().get();
        if ( null == view )
            return;

        // Don't apply a bind for a SubScene Var binding that's already set
        boolean bytePropUsed = false;
        int value = getNodePropertyIndex( "subscene_var" );
        if( value != -1 )
        {
            String source = getNodePropertyAsStr( value );
            bytePropUsed = (null == in_context || !in_context.hasBinding( source ));

            if( bytePropUsed )
            {
                in_target.bind( source, view, getNodePath( view ), DataProviderBase.BindingType.Value );
            }
        }

        // Don't apply a bind for a SubScene Var binding that's already set
        value = getNodePropertyIndex( "datasource_vis" );
        if( value != -1 )
        {
            final String source = getNodePropertyAsStr( value );

            //need to only use value pairings where the type is a sub scene var (not the data sources)
            final int visTypeIdx = getNodePropertyIndex( "datasource_vis_type" );
            final Node.DataSourceVisType sourceType = Node.DataSourceVisType.values()[ getNodePropertyAsInt( visTypeIdx ) ];

            if( sourceType == DataSourceVisType.SubSceneVar ) {
                final String path = getNodePath( view );

                final boolean bind = null == in_context || !in_context.hasBinding( source );
                if( bind ) {
                    in_target.bind( source, view, path, DataProviderBase.BindingType.Visibility );
                }
            }
        }
    }

    void applyDataSourceForSubScene( DataProviderBase in_Provider )
    {
    }

    public void handleDataSourceVisChanged( String in_NodePath )
    {
    }

    public void setContentDescription( CharSequence in_CharSequence , ContentDescSource in_source )
    {
    }

    /**
     * Maps a focus direction to a property whose int value counts from the end of the parent's
     * child list. The target index is childCount - lookup - 1; with 5 children, lookup 0 gives
     * child 4 and lookup 4 gives child 0. Returns null for other directions or when the property
     * is absent.
     */
    public Node findSiblingFocusNode(int direction) {
        int idx;
        switch(direction)
        {
            case View.FOCUS_LEFT:     idx = getNodePropertyIndex( "focus_dir_left" );  break;
            case View.FOCUS_UP:       idx = getNodePropertyIndex( "focus_dir_up" );    break;
            case View.FOCUS_RIGHT:    idx = getNodePropertyIndex( "focus_dir_right" ); break;
            case View.FOCUS_DOWN:     idx = getNodePropertyIndex( "focus_dir_down" );  break;
            case View.FOCUS_FORWARD:  idx = getNodePropertyIndex( "focus_nav_forward" ); break;
            case View.FOCUS_BACKWARD: idx = getNodePropertyIndex( "focus_nav_backward" ); break;
            default:                  idx = -1; break;
        }

        if( idx != -1 ) {
            int lookup = getNodePropertyAsInt( idx );
            return getParent().getChild(getParent().getChildCount()-lookup-1);
        }
        return null;
    }

    public View getContainer() {
        return null;
    }

    public View getVisual() {
        return null;
    }

    /**
     * The base node matches only its own lowercase name; group and sub-scene nodes override this
     * to search further.
     */
    public Node findLayer( String name ) {
        if( getName().equals( name ) ) {
            return this;
        }

        return null;
    }

    public int getContentWidth() {
        // Fills the shared sCachedDimension, so width and height are read right away.
        Dimension dimension = mDataNode.dimension( sCachedDimension );
        return dimension.width();
    }

    public int getContentHeight() {
        Dimension dimension = mDataNode.dimension( sCachedDimension );
        return dimension.height();
    }

    protected AnimationContext getAnimContext() {
        return mAnimContext;
    }

    public SceneView getSubScene( String name ) {
        return null;
    }

    public GroupNode getParent() {
        return mParent;
    }

    public Path[] getCurrentMasks() {
        return mMasks;
    }

    public SceneNode getDataNode() {
        return mDataNode;
    }

    /**
     * Scans this node's effect indices and compares name ids with the given effect's; it stops at
     * the first match.
     */
    public boolean hasEffect( Effect effect ) {
        final int effectLength = mDataNode.effectsLength();
        for( int i = 0; i < effectLength; ++i ) {
            int index = mDataNode.effects( i );
            if( mAnimContext.getEffect( index ).getNameId().matches( effect.getNameId() ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return True if this node contains a content description Property.
     */
    public boolean hasContentDescription()
    {
        // Only the presence of the key is checked, not its value.
        int index = getNodePropertyIndex( "accessibility_desc" );
        return index != -1;
    }

    public void visitResources( ResourceVisitor visitor ) {
    }

    private void evaluateInitialValues() {
        evaluateActiveState();
    }

    /**
     * Folds every hide reason into one state and notifies only on change, so frames that repeat
     * the same flags cause no callback.
     */
    protected void evaluateActiveState() {
        final boolean active = !mHideFromActive && !mHideFromScale
                                                && !mHideFromOpacity
                                                && !mHideVisToggle
                                                && !mHideFromToggleVis
                                                && !isHidden();
        if( mActive != active ) {
            activeStateChanged( active );
        }
    }

    /**
     * Overrides must call super so mActive is updated; otherwise evaluateActiveState keeps
     * comparing against the old state and repeats the callback.
     */
    protected void activeStateChanged( boolean active ) {
        mActive = active;
    }
}
