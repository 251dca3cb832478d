/*
 * A group node that shows a list of sub-scene items, either in a fixed ListNodeLinearLayout or,
 * when the "Scrollable" property is set, in a ListNodeRecyclerView fed by an adapter. inflate
 * reads the list properties before the base class builds the view, since constructView depends on
 * them. postInflate collects the existing SubSceneNode children as item scenes; further items are
 * created on demand from the "ListItem" scene by building a holder SceneNode in a FlatBuffer and
 * inflating it through the owner's assembler. bindDataSource accepts only DataProviderV2, then
 * either refreshes the adapter or grows and rebinds the fixed item list.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.SceneNode;
import Cloverleaf.Data.Vector2;

import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.DataProviderV2;
import com.amazon.cloverleaf.datasource.IndexedDataProvider;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.ListNodeLinearLayout;
import com.amazon.cloverleaf.view.node.ListNodeRecyclerAdapter;
import com.amazon.cloverleaf.view.node.ListNodeRecyclerView;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;

public class ListNode extends GroupNode
{
    public enum Orientation
    {
        Vertical,
        Horizontal
    }

    public interface AdapterAccessor{
        ArrayList<SceneView> getItemScenes();
        int getDataSourceItemCount();
        DataProviderV2 getDataSource();
        SceneView inflateListItem();
    }

    public ListNode(SceneNode sceneNode, GroupNode parent, AnimationContext animationContext)
    {
        super(sceneNode, parent, animationContext);
    }

    @Override
    public void bindDataSource(DataProviderBase provider)
    {
        // Any other provider type throws, because items are bound through array-item counts and
        // indexed access on DataProviderV2.
        if(!(provider instanceof DataProviderV2)){
            throw new RuntimeException("List Node only supports DataProviderV2!");
        }
        mProvider = (DataProviderV2) provider;

        // Bindings are rebuilt on every bind from this node's data, and each existing item is
        // reassigned to the new set.
        mBindings = new SubSceneBinding();
        SubSceneBinding.PopulateSubSceneBindings(mBindings, getDataNode());

        for(SceneView scene : mItems){
            scene.getRootNode().getSubSceneBinding().reassign(mBindings);
        }


        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }else{
            // Fixed lists grow to the array count: with 2 items and 5 entries, items 2 to 4 are
            // inflated. Without a "ListItem" scene nothing is added, so rebindLimit keeps the loop
            // within mItems, and items beyond the count are left as they are.
            final int dsItemCount = mBindings.getArrayItemCount(mProvider);
            final int itemCount = mItems.size();

            for(int i = itemCount; i < dsItemCount; ++i)
                inflateListItem();

            //Rebind Source
            final int rebindLimit = Math.min(mItems.size(), dsItemCount);

            for(int i = 0; i < rebindLimit; ++i)
            {
                // Each item sees the provider through an IndexedDataProvider for its own position
                // i.
                mItems.get(i).getRootNode().applyDataSourceForSubScene(new IndexedDataProvider(mProvider, i));
            }
        }
    }

    public boolean isScrollable()
    {
        return mScrollable;
    }

    public int getGridSize()
    {
        return mGridSize;
    }

    @Override
    protected void inflate()
    {
        // The property value is used as an ordinal, 0 for Vertical and 1 for Horizontal; any other
        // value throws ArrayIndexOutOfBoundsException.
        mOrientation = Orientation.values()[getNodePropertyAsInt("Orientation")];
        mScrollable = getNodePropertyAsBool("Scrollable");

        int gridSizeIdx = getNodePropertyIndex("GridSize");

        // GridSize defaults to 1 when the property is absent.
        if (gridSizeIdx == -1){
            mGridSize = 1;
        }else{
            mGridSize = getNodePropertyAsInt(gridSizeIdx);
        }

        int listItemIdx = getNodePropertyIndex("ListItem");

        if(listItemIdx != -1){
            mListItemScene = Optional.of(getNodePropertyAsStr(listItemIdx));
        }else{
            mListItemScene = Optional.empty();
        }

        // Called last because the base inflate calls constructView, which reads mScrollable and
        // mOrientation.
        super.inflate();
    }

    @Override
    protected void constructView(Context context)
    {
        if (!mScrollable)
        {
            LinearLayout column = new ListNodeLinearLayout(context, this);

            switch(mOrientation)
            {
                case Vertical:
                    column.setOrientation(LinearLayout.VERTICAL);
                    break;
                case Horizontal:
                    column.setOrientation(LinearLayout.HORIZONTAL);
                    break;
            }

            mVisual = column;
        }
        else
        {
            mVisual = new ListNodeRecyclerView(context, this);
        }
    }

    @Override
    public void postInflate() {
        super.postInflate();

        for(int i = 0; i < getChildCount(); ++i)
        {
            Node node = getChild(i);

            // Every child must be a SubSceneNode, since each is treated as one item scene.
            if(!(node instanceof SubSceneNode))
                throw new RuntimeException("Non subscene node child of list!");

            SubSceneNode subscene = (SubSceneNode) node;
            mItems.add(subscene.getSubScene());
        }

        if (isScrollable())
        {
            ListNodeRecyclerView listView = (ListNodeRecyclerView)mVisual;
            // The accessor reads the live fields, so later changes to mItems, mBindings and
            // mProvider are visible to the adapter; the item count stays 0 until a data source is
            // bound.
            mAdapter = new ListNodeRecyclerAdapter(new AdapterAccessor() {
                @Override
                public ArrayList<SceneView> getItemScenes() {
                    return mItems;
                }

                @Override
                public int getDataSourceItemCount() {
                    return mBindings != null ? mBindings.getArrayItemCount(mProvider) : 0;
                }

                @Override
                public DataProviderV2 getDataSource() {
                    return mProvider;
                }

                @Override
                public SceneView inflateListItem() {
                    return ListNode.this.inflateListItem();
                }
            });
            listView.setAdapter(mAdapter);
            // Keeps at most three recycled views of view type 0 and disables the item view cache.
            listView.getRecycledViewPool().setMaxRecycledViews(0, 3);
            listView.setItemViewCacheSize(0);

            // Item size comes from the first node of the named "ListItem" scene, else from the
            // first existing item's root content size.
            if (mListItemScene.isPresent())
            {
                listView.setListItemDimension(getListItemWidth(), getListItemHeight());
            }
            else if (mItems.size() > 0)
            {
                listView.setListItemDimension(mItems.get(0).getRootNode().getContentWidth(), mItems.get(0).getRootNode().getContentHeight());
            }
        }
    }

    @Override
    protected boolean shouldAttachChildViews() {
        // Scrollable lists leave child views to the recycler; children are still recorded in the
        // node list.
        return !mScrollable;
    }

    private SceneLoader getLoader(){
        return getOwner().get().getAssembler().getLoader();
    }

    private int getListItemWidth()
    {
        SceneLoader.SceneResult result = getLoader().findScene(mListItemScene.get());
        // Returns -1 when the scene is not found; sCachedNode is a reused accessor, and the result
        // is read before any other use.
        return result != null ? result.Scene.nodes(sCachedNode, 0).dimension().width() : -1;
    }

    private int getListItemHeight()
    {
        SceneLoader.SceneResult result = getLoader().findScene(mListItemScene.get());
        return result != null ? result.Scene.nodes(sCachedNode, 0).dimension().height() : -1;
    }

    SceneNode inflateListNodeHolder(String name)
    {
        // The holder is a one-node scene sized like the item scene, positioned at 0,0, whose
        // content points at the "ListItem" scene; strings are created before the tables that
        // reference them, as FlatBuffers requires.
        final int width = getListItemWidth(), height = getListItemHeight();

        FlatBufferBuilder builder = new FlatBufferBuilder(0);
        final int contentValue = builder.createString(mListItemScene.get());
        final int nameValue = builder.createString("ListItem_" + name);

        Content.startContent(builder);
        // content type of a sub-composition
        Content.addType(builder, (byte) 3);
        Content.addValue(builder, contentValue);
        final int contentOffset = Content.endContent(builder);

        SceneNode.startSceneNode(builder);
        SceneNode.addName(builder, nameValue);
        SceneNode.addPosition(builder, Vector2.createVector2(builder, 0, 0));
        SceneNode.addDimension(builder, Dimension.createDimension(builder, width, height));
        SceneNode.addContent(builder, contentOffset);
        builder.finish(SceneNode.endSceneNode(builder));

        return SceneNode.getRootAsSceneNode(builder.dataBuffer());
    }

    private SceneView inflateListItem(){
        if(!mListItemScene.isPresent())
            return null;

        // The name is the current item count, so with 3 items the new holder is called
        // "ListItem_3".
        String name = Integer.toString(mItems.size());
        SceneNode inflateNode = inflateListNodeHolder(name);

        // The assembler inflates the holder with this list as parent; the new scene is recorded
        // and reassigned to the current bindings.
        SubSceneNode node = (SubSceneNode) getOwner().get().getAssembler().inflateDynamicNode(inflateNode, this);
        SceneView ret = node.getSubScene();
        mItems.add(ret);
        ret.getRootNode().getSubSceneBinding().reassign(mBindings);
        return ret;
    }

    /**
     * One accessor object shared by all instances, reused when reading flatbuffer scene nodes.
     */
    private static SceneNode sCachedNode = new SceneNode();
    private Optional<String> mListItemScene;
    private Orientation mOrientation;
    private int mGridSize;
    private boolean mScrollable;
    private ArrayList<SceneView> mItems = new ArrayList<>();
    private SubSceneBinding mBindings;
    private DataProviderV2 mProvider;
    private ListNodeRecyclerAdapter mAdapter;
}
