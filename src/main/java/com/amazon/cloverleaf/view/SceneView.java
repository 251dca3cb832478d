package com.amazon.cloverleaf.view;

import Cloverleaf.Data.Scene;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.animation.ActionSequence;
import com.amazon.cloverleaf.animation.AnimationBlock;
import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.animation.AnimationHost;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.DataReciever;
import com.amazon.cloverleaf.loader.ReloadHandler;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.scene.AttachNode;
import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.RootNode;
import com.amazon.cloverleaf.scene.SubSceneNode;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.node.INodeView;
import com.amazon.tv.livetv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The SceneView is the top of a particular scene embedded into your hierarchy. It has a number of helper functions
 * which make it easier to interact with particular layer, such as via {@link #findLayer(String)} to get a node
 * corresponding to a given layer for further use.
 */
public class SceneView extends ViewGroup implements ReloadHandler.IReloadable, AnimationHost, DataReciever {
    private RootNode m_rootNode; // the root node of this scene
    private Scene m_scene; // the scene data backing this view
    private AnimationBlock m_animBlock = new AnimationBlock(this); // the driver of the animations on this scene
    private ArrayList<Node> m_nodes; // list of all nodes in the scene
    private String m_sceneName; // name of this scene
    private ActionSequence m_actions; // list of actions to be run this scene
    private EventCallback m_eventCallback;
    private DataProviderBase m_dataSource;
    /**
     * Weak so this scene does not keep its owning node alive.
     */
    private WeakReference<SubSceneNode> m_subSceneOwningNode; // Non-null if we are a subscene, and was attached via a
                                                              // subscene node.
    private Optional<HashMap<String, Boolean>> m_lastEventValues = Optional.empty();
    private OnKeyInterceptListener mOnKeyInterceptListener;
    HashMap<Integer, DataSourceViewHolder> m_datasourceViews; // Tracks the views corresponding to each layer that has
                                                              // a datasource on it.
    private static class DataSourceViewHolder {
        public DataSourceViewHolder() {}

        public enum State {
            Initializing, Dirty, Valid
        }

        public View View; // The view assigned to this datasource binding
        public State CurrentState = State.Initializing;
    }

    /**
     * Constructs a new {@link SceneView}. It's rarely useful unless you follow this up with a call to
     * {@link SceneView#setScene(Scene)} and {@link SceneView#setNodes(ArrayList)}, which will connect your instance of
     * SceneView to a loaded Scene.
     * 
     * @param context the context the view is associated with
     */
    public SceneView(Context context) {
        super(context);
        init();
    }

    /**
     * Static, so the version is logged only by the first SceneView constructed.
     */
    private static boolean m_staticInit = false;

    private void init() {
        if (m_staticInit == false) {
            // Log out at least some version info
            Resources r = getContext().getResources();
            String version = r.getString(R.string.git_version);
            Log.i("Cloverleaf", "Cloverleaf version " + version);
            m_staticInit = true;
        }
        // Hint to our eventual owner that we're not an obvious place for focus to be targeted.
        setFocusable(false);
    }

    private ViewAssembler m_assembler = new ViewAssembler(); // assembler which assembled this scene

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so only attached scenes receive
        // reloads.
        m_assembler.getLoader().getReloadHandler().registerHandler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only top-level scenes cancel looping animations on detach; subscenes leave theirs
        // running.
        if (!isSubScene()) {
            // reset all of our animations (important to break loops) on detach.
            m_animBlock.cancelAllLoopingAnimations();
        }
        m_assembler.getLoader().getReloadHandler().unregisterHandler(this);
    }

    /**
     * Layout parameters naming the layer a child view attaches to
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        private String m_attachLayer;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SceneView_Layout);
            m_attachLayer = a.getString(R.styleable.SceneView_Layout_layer);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Get the layer which these layout parameters are going to attach to
         * 
         * @return name of the layer
         */
        public String getAttachLayer() {
            return m_attachLayer;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The single child is laid out at the root node's content size.
        if (getChildCount() != 1) {
            throw new RuntimeException("SceneView should only have a single child!");
        }
        getChildAt(0).layout(0, 0, m_rootNode.getContentWidth(), m_rootNode.getContentHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Our size comes from the root node's content size, or zero if there is no scene.
        int width = 0;
        int height = 0;
        if (m_rootNode != null) {
            width = m_rootNode.getContentWidth();
            height = m_rootNode.getContentHeight();
        }

        if (getChildCount() != 1) {
            throw new RuntimeException("SceneView should only have a single child!");
        }
        View child = getChildAt(0);

        // The child gets the parent's specs unchanged; only this view's own size comes from the
        // root node.
        child.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Only SceneView params naming a non-empty layer pass, so others get regenerated through
        // generateLayoutParams.
        if (!(p instanceof LayoutParams)) {
            return false;
        }
        LayoutParams lp = (LayoutParams) p;
        return lp.getAttachLayer() != null && !lp.getAttachLayer().isEmpty();
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Only node views become real children; any other view is routed to the layer named in its
        // params, so those params must be SceneView.LayoutParams.
        if (child instanceof INodeView || isInEditMode()) {
            super.addView(child, index, params);
            return;
        }

        if (!isInEditMode()) {
            LayoutParams lp = (LayoutParams) params;
            child.setLayoutParams(lp);
            attachView(child, lp.getAttachLayer());
        }
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        if (child instanceof INodeView || isInEditMode()) {
            super.addView(child, params);
            return;
        }

        if (!isInEditMode()) {
            LayoutParams lp = (LayoutParams) params;
            child.setLayoutParams(lp);
            attachView(child, lp.getAttachLayer());
        }
    }

    /**
     * Set the scene object for this SceneView. Do this before setting nodes.
     * 
     * @param scene scene data object corresponding to this SceneView
     */
    public void setScene(Scene scene) {
        m_scene = scene;
        m_sceneName = scene.name();
        m_animBlock.setScene(scene);
    }

    /**
     * Set the {@link Scene} node list value
     * 
     * @param nodes list of nodes in the scene, with the root node specifically being at position 0
     */
    public void setNodes(ArrayList<Node> nodes) {
        // Replaces any earlier root container, so calling this twice leaves one child.
        if (m_rootNode != null) {
            removeView(m_rootNode.getContainer());
            m_rootNode = null;
        }

        m_nodes = nodes;
        // Element 0 must be a RootNode, otherwise this cast throws.
        m_rootNode = (RootNode) nodes.get(0);
        RootNode rootNode = (RootNode) nodes.get(0);
        addView(rootNode.getContainer());
    }

    /**
     * Play a particular animation marker
     * 
     * @param marker name of the marker to play
     * @param loop whether to continually loop the marker
     */
    public AnimationHandle playMarker(String marker, boolean loop) {
        // Cancels everything first, so only this marker drives the scene.
        cancelAllAnimations();
        AnimationHandle ah = acquireAnimation(marker);
        ah.play();
        ah.setRepeat(loop ? AnimationHandle.RepeatMode.Repeat : AnimationHandle.RepeatMode.Single);
        return ah;
    }

    public void cancelAllAnimations() {
        m_animBlock.cancelAllAnimations();
    }

    /**
     * like playMarker, but takes a floating point clock value rather than a marker. Can be used to drive animations
     * manually.
     */
    public AnimationHandle playUnitMarker(String marker, float position) {
        cancelAllAnimations();
        AnimationHandle ah = acquireAnimation(marker);
        // The position is a fraction of the duration: 0.5 of a 2000 duration seeks to 1000.
        ah.setPosition(position * ah.getDuration());
        return ah;
    }

    /**
     * Get an {@link AnimationHandle} for a given animation on this scene instance.
     * 
     * @param anim animation to acquire
     * @return an {@link AnimationHandle} which can be used to drive the animation
     */
    public AnimationHandle acquireAnimation(String anim) {
        return m_animBlock.acquireAnimation(anim);
    }

    /**
     * Attach a view to a given layer.
     * 
     * @param view view to be attached to the found node
     * @param layer name of the layer to attach to
     */
    public boolean attachView(View view, String layer) {
        return m_assembler.attachView(view, layer, this);
    }

    /**
     * Attach a controller to a given layer.
     * 
     * @param name name of the layer to attach to
     * @param controller controller to attach to the layer
     */
    public boolean setController(String name, LayerController controller) {
        return m_assembler.attachController(controller, name, this);
    }

    /**
     * @return name of the scene loaded by this {@link SceneView}
     */
    @ViewDebug.ExportedProperty(category = "cloverleaf")
    public String getSceneName() {
        return m_sceneName;
    }

    public RootNode getRootNode() {
        return m_rootNode;
    }

    public ViewAssembler getAssembler() {
        return m_assembler;
    }

    @Override
    public void onReload(SceneLoader loader) {
        // Reinflates the scene from the loader while keeping animation state across the rebuild.
        final String sceneName = m_assembler.getSceneName();
        final SceneLoader.SceneResult result = m_assembler.getLoader().findScene(sceneName);

        Log.i("Cloverleaf", "Reloading " + sceneName);
        if (m_datasourceViews != null) {
            // Cached datasource views belong to the old node tree and must not be reused.
            m_datasourceViews.clear();
        }
        final int kMarkerCount = 8;
        String markers[] = new String[kMarkerCount];
        float positions[] = new float[kMarkerCount];
        // Up to 8 running markers and their positions are captured before inflation and restored
        // after it.
        m_animBlock.preReload(markers, positions);
        // If the scene is no longer found, the current tree stays and the saved animation state is
        // reapplied to it.
        if (result != null) {
            m_assembler.inflateScene(result.Scene, result.SourceName, this);
        }
        m_animBlock.postReload(markers, positions);
        invalidate();
    }

    /**
     * @return The source of this scene's data.
     */
    @Override
    public String getSource() {
        return m_scene.source();
    }

    /**
     * @return The {@link Scene} instance backing this {@link SceneView}
     */
    public Scene getSceneData() {
        return m_scene;
    }

    /**
     * locate a particular layer by name.
     * 
     * @param layerName Name of the layer, matched in lower case
     * @return the node 'under' the layer name
     */
    public Node findLayer(String layerName) {
        // Lower-casing with a fixed English locale keeps lookups independent of the device locale,
        // e.g. Turkish dotted i.
        return m_rootNode.findLayer(layerName.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public void queueFrame(float time, float delta) {
        m_rootNode.queueFrame(time, delta);
    }

    @Override
    public void evaluateAnimations() {
        m_rootNode.evaluateAnimations();
    }

    @Override
    public AnimationBlock getBlock() {
        return m_animBlock;
    }

    /**
     * Tell this scene what data source we're reading from Unbinds the old one (if it exists), then sets up the new one
     * 
     * @param src the source this scene will be bound to, if any
     */
    public void setDataSource(DataProviderBase src) {
        // Order matters: the old source is unbound from the tree and told so before the new one is
        // bound; null just unbinds.
        if (m_dataSource != null) {
            m_rootNode.unbindDataSource(m_dataSource);
            m_dataSource.onProviderUnbound(this);
        }
        // Clear out any views that we have outstanding in relation to this source
        if (m_datasourceViews != null) {
            m_datasourceViews.clear();
        }
        m_dataSource = src;
        if (m_dataSource != null) {

            m_rootNode.bindDataSource(src);
            m_dataSource.onProviderBound(this);
        }
    }

    /**
     * Retrieve the current DataProviderBase in use by this SceneView (or a null pointer)
     * 
     * @see SceneView#setDataSource(DataProviderBase)
     */
    public DataProviderBase getDataSource() {
        return m_dataSource;
    }

    /**
     * Passes a selection event on to the scene owning this subscene, if any.
     * 
     * @param root the root node of a particular instance of SceneView
     * @param layerName the name of a particular layer on the scene
     */
    public void fireSelectionEvent(SceneView root, String layerName) {
        // Walks up the owning-scene chain; a top-level scene ends the walk without acting.
        if (isSubScene()) {
            SceneView parentScene = getOwningSubSceneNode().getOwner().get();
            if (parentScene != null) { // null if explicitly not managed
                parentScene.fireSelectionEvent(root, layerName);
            }
        }
    }

    /**
     * Passes a focus change event on to the scene owning this subscene, if any.
     * 
     * @param root root of the SceneView hierarchy
     * @param focusedLayerName name of the layer under the focused view
     */
    public void fireFocusChangeEvent(SceneView root, String focusedLayerName, boolean left) {
        if (isSubScene()) {
            SceneView owner = getOwningSubSceneNode().getOwner().get();
            if (owner != null) { // null if explicitly not managed
                owner.fireFocusChangeEvent(root, focusedLayerName, left);
            }
        }
    }

    /**
     * Surface the event for a focus search operation to all parent SceneViews.
     * 
     * @param root the root scene view the focus search was triggered on
     * @param startLayer the layer we're looking 'from'.
     * @param direction direction of the search
     * @return the non null view result of the search if it is found successfully
     */
    public View fireFocusSearchEvent(SceneView root, String startLayer, int direction) {
        if (isSubScene()) {
            SceneView owner = getOwningSubSceneNode().getOwner().get();
            if (owner != null) { // null if explicitly not managed
                return owner.fireFocusSearchEvent(root, startLayer, direction);
            }
        }
        return null;
    }

    @Override
    public View focusSearch(int direction) {
        // An empty start layer marks a search that began at this view itself; a null result falls
        // back to normal focus search.
        View out = fireFocusSearchEvent(this, "", direction);
        if (out == null) {
            return super.focusSearch(direction);
        }

        return out;
    }

    private int getLayerInstanceID(String layer) {
        Node findLayer = findLayer(layer);
        if (findLayer == null) {
            throw new RuntimeException("Unable to find layer instance id of non-existant layer " + layer);
        }
        // Throws rather than returning a sentinel, so callers must pass an existing layer.
        return System.identityHashCode(findLayer);
    }

    /**
     * Used to respond to a change in the underlying datasource. This can respond to a visibility change event (if we're
     * using a suitable node), or a value change (to populate a text field with the correct value.)
     */
    @Override
    public void handleDataSourceValueChanged(DataProviderBase sourceProvider, String argument, int[] spec,
            String result, DataProviderBase.BindingType binding) {
        // The result string names the target layer; a null text span reports a bind error and
        // skips the content description update.
        Node layer = findLayer(result);
        if (binding == DataProviderBase.BindingType.Value) {
            if (layer instanceof TextNode) {
                TextNode node = (TextNode) layer;
                // a node which supports value changes, such as a text field.
                CharSequence value = sourceProvider.getTextSpan(argument, spec, layer);
                if (value == null) {
                    sourceProvider.bindError(argument);
                    return;
                } else {
                    node.setText(value);
                }
            } else if (layer instanceof AttachNode) {
                // a Layer node, a thing we need to be careful with, because we're about to spawn a new view
                // that does who knows what. But, most likely we have a consumer, so we go with it.

                Integer layerInstanceId = new Integer(getLayerInstanceID(result));

                // Created lazily on the first attach-node binding.
                if (m_datasourceViews == null) {
                    m_datasourceViews = new HashMap<Integer, DataSourceViewHolder>();
                }
                DataSourceViewHolder entry = m_datasourceViews.get(layerInstanceId);

                boolean spawnRefreshedView = false;

                // The entry is registered before the view is requested, so a null view leaves an
                // Initializing entry in the map.
                if (entry == null) {
                    // We didn't have any prior record in the list of layers we've spun.
                    // Lets do that
                    entry = new DataSourceViewHolder();
                    m_datasourceViews.put(layerInstanceId, entry);

                    View view = sourceProvider.getView(argument, spec, layer);
                    if (view == null) {
                        sourceProvider.bindError(argument);
                        return;
                    }

                    attachView(view, result);

                    entry.View = view;
                    // A fresh entry is Initializing, never Dirty, so the first attach does not
                    // also refresh.
                    spawnRefreshedView = entry.CurrentState == DataSourceViewHolder.State.Dirty;
                    entry.CurrentState = DataSourceViewHolder.State.Valid;
                } else {

                    // A non-valid entry is only marked Dirty here; no view is requested or
                    // refreshed.
                    if (entry.CurrentState == DataSourceViewHolder.State.Valid) {
                        // We already know about this entry, and it's valid, so refresh it
                        // This lets the underlying data implementation ignore the repeated set
                        // if it needs to do so.
                        spawnRefreshedView = true;
                    } else {
                        entry.CurrentState = DataSourceViewHolder.State.Dirty;
                    }
                }
                // Refresh valid entries so the provider can rebind its data.
                if (spawnRefreshedView) {
                    View newView = sourceProvider.refreshView(entry.View, argument, spec, layer);
                    // If they return a new view, we'll use it.
                    if (newView != entry.View) {
                        attachView(newView, result);
                        entry.View = newView;
                    }
                }
            } else if (layer instanceof ListNode) {
                // List nodes pull their data from the provider directly instead of receiving a
                // value.
                ListNode listNode = (ListNode) layer;
                // Our node here is the source of the data
                listNode.bindDataSource(sourceProvider);
            } else {
                throw new RuntimeException("Unknown node type when trying to apply datasource to node "
                        + layer.getNodePath(null));
            }
        } else if (binding == DataProviderBase.BindingType.Visibility) {
            CharSequence prop = sourceProvider.getTextSpan(argument, spec, layer);
            if (prop == null) {
                sourceProvider.bindError(argument);
                return;
            } else {
                layer.handleDataSourceVisChanged(prop.toString());
                // Runs one animation tick so the visibility change is applied.
                tickVisibility();
            }
        }

        // Applies to both binding types; the source records which binding set the description.
        if (layer.hasContentDescription()) {
            CharSequence desc = sourceProvider.getDescription(argument, spec, layer);
            if (desc != null) {
                Node.ContentDescSource source = null;
                switch (binding) {
                case Visibility:
                    source = Node.ContentDescSource.DataSourceVisToggle;
                    break;
                case Value:
                    source = Node.ContentDescSource.DataSourceBinding;
                    break;
                }
                layer.setContentDescription(desc, source);
            }
        }
    }

    void tickVisibility() {
        m_animBlock.tickOnce();
    }

    public boolean isSubScene() {
        // Requires setScene to have run; any nonzero flag marks a subscene.
        return m_scene.subScene() != 0;
    }

    /**
     * Find the subscene attached to a given layer
     * 
     * @param layer name of the layer holding the subscene
     * @return the subscene of the layer
     */
    public SceneView getSubScene(String layer) {
        SceneView ret = m_rootNode.getSubScene(layer);
        if (ret == null) {
            // Throws rather than returning null when the layer holds no subscene.
            throw new RuntimeException("Unable to find subscene " + layer);
        }

        return ret;
    }

    /**
     * Get the action sequence associated w/ this SceneView, creating it if not.
     * 
     * @return a container which can be used to allow arbitrary interaction with any layer in the scene.
     */
    public ActionSequence actions() {
        // Created on first use and reused afterwards.
        if (m_actions == null) {
            m_actions = new ActionSequence(m_animBlock, this);
        }
        return m_actions;
    }

    public void flushAnimations() {
        m_animBlock.flush();
    }

    /**
     * Get the layer this scene view is attached to. Only valid on {@link SubSceneNode} derived scenes
     */
    public SubSceneNode getOwningSubSceneNode() {
        // Null on top-level scenes and once the owning node has been collected.
        return m_subSceneOwningNode == null ? null : m_subSceneOwningNode.get();
    }

    public interface AnimationCallback {

    }

    public void setAnimationListener(AnimationCallback callback) {

    }

    public AnimationCallback getAnimationListener() {
        return null;
    }

    public interface EventCallback {
        public void onEvent(String eventName, boolean previousTrue);
    }

    public void setEventCallback(EventCallback cb) {
        m_eventCallback = cb;
    }

    /**
     * onEvent - activate eventing for given event name
     * 
     * @param name - name of event
     * @param previousTrue - new value of the event; the callback fires when it differs from the last recorded value
     */
    public void onEvent(String name, boolean previousTrue) {
        // Events are tracked only while a callback is set. The first sighting of a name records
        // false without firing; after that the callback fires only on a change. E.g. true, then
        // true: the first call records false, and the second fires because false differs from
        // true.
        if (m_eventCallback != null) {
            if (!m_lastEventValues.isPresent()) {
                m_lastEventValues = Optional.of(new HashMap<String, Boolean>());
            }
            Boolean watchValue = m_lastEventValues.get().get(name);
            if (watchValue == null) {
                m_lastEventValues.get().put(name, new Boolean(false));
            } else if (watchValue.booleanValue() != previousTrue) {
                m_eventCallback.onEvent(name, previousTrue);
                m_lastEventValues.get().put(name, new Boolean(previousTrue));
            }
        }
    }

    /**
     * Iterate over all resources in the SceneView hierarchy
     * 
     * @param visitor visitor notified of each resource
     */
    public void visitResources(ResourceVisitor visitor) {
        m_rootNode.visitResources(visitor);
    }

    /**
     * Set the subscene node owning this scene. Only valid on subscenes.
     * 
     * @param owner the owning subscene node
     */
    public void setOwningSubSceneNode(SubSceneNode owner) {
        // The root node is also pointed at the owner's data node, so owner must be non-null.
        if (!isSubScene()) {
            throw new RuntimeException("Trying to set subscene owning node on a scene that isn't a subscene!");
        }
        m_subSceneOwningNode = new WeakReference<SubSceneNode>(owner);
        m_rootNode.setInstancingNode(owner.getDataNode());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener sees every key event first; returning true consumes it before normal
        // dispatch.
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnKeyInterceptListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
    }

// ===========================================
// No-op handler methods
// ===========================================
    public ISelectionHandler getSelectionHandler() {
        // These handler accessors are no-ops: getters return null and setters ignore their
        // argument.
        return null;
    }

    public void setSelectionHandler(ISelectionHandler handler) {

    }

    public IFocusChangeHandler getFocusChangeHandler() {
        return null;
    }

    public void setFocusChangeHandler(IFocusChangeHandler handler) {

    }

    @Override
    public void animationProgress(String name, float value, float length) {

    }

    @Override
    public void animationComplete(String name, boolean completed) {

    }

    @Override
    public int getDescendantFocusability() {
        // The group takes focus only when no descendant wants it.
        return FOCUS_AFTER_DESCENDANTS;
    }
}
