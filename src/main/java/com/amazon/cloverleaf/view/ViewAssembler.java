/*
 * Builds a tree of scene nodes from a Scene and installs it into a SceneView. It also remembers
 * the views, controllers and text attached by layer path, so they can be reapplied each time the
 * scene is inflated again. instanceScene records the loader and calls inflateScene. inflateScene
 * detaches remembered views, unbinds the data source, builds the nodes, reattaches everything by
 * path and rebinds the data source to the new root. Node construction walks the scene depth-first
 * from node 0: childless nodes with content become leaves chosen by content type, and all others
 * become groups. The loader, sub-scene map and attachment lists are instance state shared by every
 * inflation.
 */
package com.amazon.cloverleaf.view;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.Scene;
import Cloverleaf.Data.SceneNode;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.scene.AttachNode;
import com.amazon.cloverleaf.scene.AudioNode;
import com.amazon.cloverleaf.scene.GroupNode;
import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.RootNode;
import com.amazon.cloverleaf.scene.SubSceneNode;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.scene.VisualNode;
import com.amazon.cloverleaf.util.CloverleafTraceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the methods required to build and hookup a changing view heirarchy
 *
 */
public class ViewAssembler
{
    /**
     * Assemble a scene + SceneLoader into the given SceneView
     *
     *
     * @param scene
     * @param loader
     * @param sceneName
     * @param sceneView
     */
    public void instanceScene(Scene scene, SceneLoader loader, String sceneName, SceneView sceneView) {
        // The loader must be set before inflateScene, which reads its resource cache; calling
        // inflateScene directly reuses the loader from an earlier instanceScene.
        m_loader = loader;
        // The trace label and getSceneName come from the scene data itself, while the sceneName
        // argument becomes the resource source name in inflateScene.
        m_sceneName = scene.name();
        inflateScene(scene, sceneName, sceneView);
    }

    public void inflateScene(Scene scene, String sceneName, SceneView sceneView) {
        m_sourceName = sceneName;
        try {
            CloverleafTraceUtils.traceBegin("Inflate Scene "+m_sceneName, 1);

            // Each remembered view is pulled out of its current parent first, so it is free to be
            // placed under a node of the new tree.
            for(AttachedView attachedView : m_attachedViews) {
                ViewGroup vg = (ViewGroup) attachedView.view.getParent();
                if (vg != null)
                    vg.removeView(attachedView.view);
            }
            // The data source is unbound from the old nodes here and bound again to the new root
            // at the end, so it only ever sees one live tree.
            DataProviderBase dataSource = sceneView.getDataSource();
            if ( dataSource != null )
                dataSource.unbind(sceneView);

            sceneView.setScene(scene);

            // The resource cache is looked up by the source name stored above.
            sceneView.setNodes(createNodes(scene, sceneView, m_loader.getResourceCache(m_sourceName)));

            // Attachments are reapplied by path to the new nodes; for example a view recorded at
            // path "a/b" lands on whatever AttachNode the new scene has at "a/b", and if there is
            // none it stays detached but remains recorded for the next inflation.
            for(AttachedView attachedView : m_attachedViews) {
                internalAttachView(attachedView.view, attachedView.path, sceneView);
            }

            for(AttachedText attachedText : m_attachedText) {
                internalAttachText(attachedText.content, attachedText.path, sceneView);
            }

            for(AttachedController attachedController : m_attachedControllers) {
                internalAttachController(attachedController.controller, attachedController.path, sceneView);
            }

            if ( dataSource != null )
                sceneView.getRootNode().bindDataSource(dataSource);
        } finally {
            // Ends the trace section even if inflation throws.
            CloverleafTraceUtils.traceEnd(1);
        }
    }

    /**
     * Order matters: effects are initialised from the scene before any node is built, node-bound
     * effects are initialised only after every node is in allNodes, and initial values are
     * evaluated last.
     */
    private ArrayList<Node> createNodes(Scene scene, SceneView sceneView, ResourceCache cache)
    {
        AnimationContext context = new AnimationContext();
        final int max = scene.nodesLength();
        ArrayList<Node> allNodes = new ArrayList<Node>();

        // Reserves room for the scene's node count up front.
        allNodes.ensureCapacity(max);

        // Create effects first
        context.initEffects(scene);

        // Now create nodes
        createRootNode(scene, context, sceneView, cache, allNodes);

        // Init any effects bound to nodes
        context.initNodes(scene, allNodes);

        // Evaluate the initial values for everything
        context.evaluateInitialValues();

        return allNodes;
    }

    /**
     * Two passes: every child, with its whole subtree, is created and added first, then
     * postInflate runs on each child, so each child's postInflate finds all its siblings in place.
     * Because createNode recurses before the second loop, postInflate runs bottom-up: a group's
     * children finish before the group itself, and the root finishes last.
     */
    private void createChildren(Scene scene, GroupNode group, AnimationContext context, ResourceCache cache, ArrayList<Node> allNodes) {
        final int childCount = group.getDataNode().childrenLength();
        // First create all children
        for ( int i = 0; i < childCount; i ++ )
        {
            group.addChild(createNode(scene, group.getDataNode().children(i), group, context, cache, allNodes));
        }

        // All children added, finish their creation in a second pass
        for ( int i = 0; i < childCount; i ++ )
        {
            group.getChild(i).postInflate();
        }
    }

    private void createRootNode(Scene scene, AnimationContext context, SceneView sceneView, ResourceCache cache, ArrayList<Node> allNodes)
    {
        // Node 0 is always treated as the root of the tree.
        SceneNode sceneNode = scene.nodes(0);

        RootNode root = new RootNode(sceneNode, context, sceneView);

        // Nodes enter allNodes in depth-first pre-order: each node comes before its children, and
        // each subtree is complete before the next sibling starts.
        allNodes.add(root);

        // Create all our kids
        createChildren(scene, root, context, cache, allNodes);
        root.postInflate();
    }

    /**
     * index is a position in scene.nodes, taken from the parent's children list.
     */
    private Node createNode(Scene scene, int index, GroupNode parent, AnimationContext context, ResourceCache cache, ArrayList<Node> allNodes)
    {
        SceneNode sceneNode = scene.nodes(index);
        final int childCount = sceneNode.childrenLength();
        final Content content = sceneNode.content(sContent);

        // If no children and content, simply create leaf node
        if ( (childCount <= 0) && (content != null) )
        {
            Node leaf = createLeafNode(sceneNode, parent, context, cache);
            allNodes.add(leaf);
            return leaf;
        }

        // If group, create it and pass to createChildren
        GroupNode group = createGroupNode(sceneNode, parent, context);
        // The group is added before its children, keeping the pre-order of allNodes.
        allNodes.add(group);
        createChildren(scene, group, context, cache, allNodes);

        return group;
    }


    /**
     * Records the controller by path so inflateScene can reapply it, then applies it to the
     * current tree and returns whether a node exists at that path. A path is stored at most once,
     * and an existing record is left as it is.
     */
    public boolean attachController(LayerController controller, String path, SceneView view) {
        AttachedController existingController = null;
        for(int i = 0; i < m_attachedControllers.size(); ++i)
        {
            if(m_attachedControllers.get(i).path.equals(path))
            {
                existingController = m_attachedControllers.get(i);
                break;
            }
        }
        if(existingController == null)
        {
            existingController = new AttachedController();
            existingController.path = path;
            existingController.controller = controller;
            m_attachedControllers.add(existingController);
        }

        return internalAttachController(controller, path, view);
    }

    /**
     * Replaces whatever view is attached at path: the old record and view are removed first, and a
     * null v stops there and returns true. Otherwise the new view is recorded even when the
     * current scene has no AttachNode at path, which returns false, so a later inflation can still
     * place it.
     */
    public boolean attachView(View v,String path,SceneView view) {
        internalDetachView(path,view);
        if(v!=null) {
            AttachedView attachedView=new AttachedView();
            attachedView.path=path;
            attachedView.view=v;
            m_attachedViews.add(attachedView);
            return internalAttachView(v,path,view);
        }
        return true;
    }


    public SceneLoader getLoader() { return m_loader; }

    public String getSceneName() {

        return m_sceneName;
    }



    /**
     * Builds one leaf from scene data outside normal inflation, using the resource cache of the
     * parent's owner; unlike createNode it passes no AnimationContext, does not call postInflate
     * and does not add the node to the scene's node list.
     */
    public Node inflateDynamicNode(SceneNode sceneNode,GroupNode parent) {
        Node node=createLeafNode(sceneNode,parent,null,m_loader.getResourceCache(parent.getOwner().get().getSource()));
        parent.addChild(node);
        return node;
    }

    private Node createLeafNode(SceneNode sceneNode, GroupNode parent, AnimationContext context, ResourceCache cache)
    {
        // Only leaves reach this method, so missing content is a hard error.
        Content content = sceneNode.content(sContent);

        if ( content == null)
            throw new RuntimeException("Expected node leaf node with content, found none");

        Node resultNode = null;

        // Unknown content types leave the result null
        switch (content.type())
        {
            // Types 0 and 1 both draw through VisualNode with the cache; type 0 differs only by
            // the null-resource check below.
            case 0:
                // Colors that are void are used as attach points for views
                if (cache.getSolidResource(content.value()).isNull() != 0) {
                    resultNode = new AttachNode(sceneNode, parent, context);
                } else {
                    resultNode = new VisualNode(sceneNode, parent, context, cache);
                }
                break;
            case 1:
                resultNode = new VisualNode(sceneNode, parent, context, cache);
                break;
            case 2:
                resultNode = new TextNode(sceneNode, parent, context, cache);
                break;
            // Sub-scenes get the loader and the shared m_subScenes map rather than this scene's
            // cache.
            case 3:
                resultNode = new SubSceneNode(sceneNode, parent, context,m_loader,m_subScenes);
                break;
            case 4:
                resultNode = new AudioNode(sceneNode, parent, context, cache);
                break;
            // Type 5 is the only kind that can be either a leaf here or a group in
            // createGroupNode.
            case 5:
                resultNode = new ListNode(sceneNode, parent, context);
                break;
        }

        return resultNode;
    }

    /**
     * Content is optional for groups; only type 5 is accepted, yielding a ListNode, and any other
     * type throws.
     */
    private GroupNode createGroupNode(SceneNode sceneNode, GroupNode parent, AnimationContext context)
    {
        final Content content = sceneNode.content(sContent);

        GroupNode resultNode = null;
        if ( content != null )
        {
            switch (content.type())
            {
                case 5:
                    resultNode = new ListNode(sceneNode, parent, context);
                    break;
                default:
                    throw new RuntimeException("Unexpected content type on group node!");
            }
        }
        else
            resultNode = new GroupNode(sceneNode, parent, context);

        return resultNode;
    }

    private void internalDetachView(String path,SceneView view) {
        // The node is looked up before the list is touched, so the current tree's view is detached
        // even when no record exists.
        AttachNode attachNode=getAttachLayer(path,view);
        for(AttachedView attachedView : m_attachedViews) {
            if(attachedView.path.equals(path)) {
                // Only the first record with this path is removed. The break is required because
                // removing from an ArrayList while a for-each loop continues over it throws
                // ConcurrentModificationException.
                m_attachedViews.remove(attachedView);
                break;
            }
        }
        if(attachNode!=null) {
            attachNode.detachView();
        }
    }

    private boolean internalAttachView(View v,String path,SceneView view) {
        AttachNode attachNode=getAttachLayer(path,view);
        if(attachNode==null) {
            return false;
        }
        attachNode.attachView(v);
        return true;
    }

    /**
     * Sets the text on a TextNode at path right away; returns false for a missing path or any
     * other node kind.
     */
    public boolean internalAttachText(CharSequence text, String path, SceneView view) {
        Node node=view.findLayer(path);
        if(node!=null&&node instanceof TextNode) {
            ((TextNode)node).setText(text);
            return true;
        }
        return false;
    }

    /**
     * Accepts any node type, unlike views, which need an AttachNode.
     */
    public boolean internalAttachController(LayerController controller, String path, SceneView view) {
        Node node=view.findLayer(path);
        if(node==null) {
            return false;
        }
        node.setController(controller);
        return true;
    }

    /**
     * Returns null both for an unknown path and for a node that is not an AttachNode.
     */
    private AttachNode getAttachLayer(String path,SceneView view) {
        Node node=view.findLayer(path);
        if(node==null||!(node instanceof AttachNode)) {
            return null;
        }
        return (AttachNode)node;
    }

    /**
     * One Content instance, shared by all ViewAssembler instances, is passed into every
     * sceneNode.content lookup in this class.
     */
    private static Content sContent=new Content();

    /**
     * These lists outlive each inflation; each entry pairs an object with the layer path it is
     * reapplied to.
     */
    private ArrayList<AttachedView> m_attachedViews =new ArrayList<AttachedView>();
    private ArrayList<AttachedText> m_attachedText =new ArrayList<AttachedText>();

    private ArrayList<AttachedController> m_attachedControllers =new ArrayList<AttachedController>();

    private static class AttachedView
    {
        public View view;
        public String path;
    }

    private static class AttachedText
    {
        public CharSequence content;
        public String path;
    }

    private static class AttachedController
    {
        public LayerController controller;
        public String path;
    }

    private SceneLoader m_loader;
    /**
     * Passed to every SubSceneNode built by this assembler and kept across inflations.
     */
    private HashMap<String,SceneView> m_subScenes=new HashMap<String, SceneView>();
    private String m_sceneName;
    /**
     * Source name used to pick the resource cache; set on each inflateScene call.
     */
    private String m_sourceName;

}
