/*
 * Leaf scene node that builds one leaf view from its content: content type 1 gives a footage view,
 * and type 0 gives a solid color view whose color comes from the resource cache. The same view is
 * returned as both visual and container, so every ViewNode operation on the container, including
 * listeners, transforms and visibility, acts on it. A solid color's alpha is kept apart and
 * multiplied into each evaluated opacity. Blend modes are handed to the view instead of switching
 * layer types.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Color;
import Cloverleaf.Data.Content;
import Cloverleaf.Data.SceneNode;

import android.content.Context;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.node.FootageNodeView;
import com.amazon.cloverleaf.view.node.LeafNodeView;
import com.amazon.cloverleaf.view.node.SolidNodeView;

public class VisualNode extends ViewNode{
	private LeafNodeView mVisual;
	/**
	 * Alpha of a solid color, and 1 for footage; it scales each evaluated opacity.
	 */
	private float mBaseAlpha = 1;
	
	public VisualNode(SceneNode node, GroupNode parent, AnimationContext animContext, ResourceCache cache) {
		super(node, parent, animContext);
		// Inflated in the constructor, so the leaf view exists as soon as the node does.
		inflate(cache);
	}
	
	private void inflate(ResourceCache cache) {
		Content content = getDataNode().content(sCachedContent);
		Context ctx = getParent().getContainer().getContext();
		// Content types other than 0 and 1 leave mVisual null.
		switch (content.type()) {
		case 1: // footage
			mVisual = new FootageNodeView(ctx, this, cache, content.value());
			break;
		case 0: // solid color
			Color cloverColor = cache.getSolidResource(content.value()).color();
			// Color channels are floats scaled to 0..255 and truncated, so r 0.5 becomes 127;
			// alpha is kept separately in mBaseAlpha.
			int color = android.graphics.Color.rgb(
					(int)(cloverColor.r() * 255), 
					(int)(cloverColor.g() * 255),
					(int)(cloverColor.b() * 255));
			mBaseAlpha = cloverColor.a();
			mVisual = new SolidNodeView(ctx, this, color);
			break;
		}	
		int accessDescIndex = this.getNodePropertyIndex("accessibility_desc");
		if (accessDescIndex != -1 && mVisual != null)
		{
			String description = this.getNodePropertyAsStr(accessDescIndex);
			mVisual.setContentDescription(description);
		}
	}
	
	public LeafNodeView getVisual() { return mVisual; }
	/**
	 * Returning the leaf view here makes ViewNode's container calls target it directly.
	 */
	public LeafNodeView getContainer() { return mVisual; }
	
	@Override
	public void visitResources(ResourceVisitor visitor) {
		super.visitResources(visitor);
		
		Content content = getDataNode().content(Node.sCachedContent);
		// Footage content is reported only once its image is present.
		if (content.type() == 1) {
			FootageNodeView footageView = (FootageNodeView)mVisual;
			
			if (footageView.getFootage() != null) {
				visitor.onImage(content.value(), footageView.getFootage());
			}
		}
	}
	
	
	/**
	 * The blend mode is handed to the leaf view instead of switching layers.
	 */
	@Override
	protected void handleCachedLayer(boolean newEnabled, BlendMode newBlendMode) {
		mVisual.setBlendMode(newBlendMode);
		mBlendMode = newBlendMode;
	}
	
	protected void onOpacityEvaluated(float opacity) {
		// An opacity of 0.8 with base alpha 0.5 reaches the view as 0.4.
		super.onOpacityEvaluated(opacity * mBaseAlpha);
	}

	
	
}
