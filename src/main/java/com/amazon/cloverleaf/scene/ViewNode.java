/*
 * Binds one scene node to an Android View container. Animation callbacks write translation, pivot,
 * rotation, scale, alpha and layer settings onto the container, and postInflate wires selection
 * listeners, accessibility attributes and docking from the node's properties. Data-source values
 * set visibility through a cached condition, after which evaluateActiveState is called. Docking
 * links sibling ViewNodes: a docked node registers with its target in postInflate, and whenever
 * the target's bounds change (a visibility switch or its own docking shift), dockingBoundsChanged
 * pushes offsets to every docked node, which adds them to its translation. Several methods fill
 * shared static scratch objects, so their results must be read before the next call.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.SceneNode;
import Cloverleaf.Data.Vector2;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.NamedId;
import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.SceneView;

import java.util.ArrayList;

public class ViewNode extends Node {

	/**
	 * Scratch vector shared by every ViewNode; getBasePosition fills and returns it, so a returned
	 * position is only valid until the next call.
	 */
	private static final Vector2 sCachedVec2 = new Vector2();
	/**
	 * Scratch rectangle shared by every ViewNode; dockingBoundsChanged fills it and copies the
	 * edge deltas into locals before notifying docked nodes, which may refill it.
	 */
	private static final Rect sCachedRect = new Rect();
	
	// Docking side flags
	private static final int DOCK_NONE = 0;
	/**
	 * Bit flags combined with OR; dockNode rejects LEFT together with RIGHT and TOP together with
	 * BOTTOM, so a docked node has at most one flag per axis.
	 */
	private static final int DOCK_RIGHT = 1;
	private static final int DOCK_BOTTOM = 2;
	private static final int DOCK_TOP = 4;
	private static final int DOCK_LEFT = 8;
	
	/**
	 * Order matters: onEffectEvaluated casts the effect's mode channel value to an int and uses it
	 * as an index into values(), so 0 is Add and 3 is Default.
	 */
	public enum BlendMode {
		Add,
		Multiply,
		Screen,
		Default
	}
	
	/**
	 * Result of the last data-source condition check; isHidden reports its negation.
	 */
	private boolean mDatasourceVisible = true;
	/**
	 * Extra horizontal pivot offset added to every evaluated pivot; kept so setPivotOffsetX can
	 * shift the current pivot by the difference only.
	 */
	private float mPivotOffsetX = 0;
	/**
	 * Event name sent on click and focus change; the node counts as selectable exactly when this
	 * is non-null.
	 */
	private String mSelectionEvent = null;
	/**
	 * Source of the current content description, ranked by getContentSourcePriority so
	 * lower-ranked sources can't overwrite it.
	 */
	private ContentDescSource mContentDescSource = null;
	private int mImportantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
	protected BlendMode mBlendMode = BlendMode.Default;
	
	/**
	 * Siblings docked against this node; the list is created on the first dockNode call and
	 * entries are only added.
	 */
	private Optional<ArrayList<DockedNode>> mDockedNodes = Optional.empty();
	/**
	 * Bounds computed the first time getInitialDockingBounds runs; the reference that
	 * dockingBoundsChanged measures edge deltas against.
	 */
	private Optional<Rect> mInitialDockableBounds = Optional.empty();
	/**
	 * Offset received from the node this one is docked to; onPositionEvaluated adds it to every
	 * evaluated position.
	 */
	private float mDockingAdjustmentX = 0;
	private float mDockingAdjustmentY = 0;
	
	/**
	 * Data-source visibility settings read once from the node properties and reused on every later
	 * value change.
	 */
	private class DataSourceInfo {
		public final DataSourceVisConditions Condtion;
		public final boolean Invert;
		public final String Match;
		
		public DataSourceInfo(DataSourceVisConditions condition, boolean invert, String match) {
			this.Condtion = condition;
			this.Invert = invert;
			this.Match = match;
		}
	}
	
	private DataSourceInfo mCachedDataSourceInfo = null;
	
	/**
	 * Link from a dock target to one docked sibling, holding the flags from calcDockFlags and the
	 * gaps between the sibling and the target's initial bounds on the docked sides.
	 */
	private static class DockedNode {
		public static class Margins {
			float Top;
			float Bottom;
			float Left;
			float Right;
		}
		
		final ViewNode Node;
		final int DockFlags;
		final Margins Margins;
		
		
		public DockedNode(ViewNode node, int dockFlags, Margins margins) {
			this.Node = node;
			this.DockFlags = dockFlags;
			this.Margins = margins;
		}
	}
	
	public ViewNode(SceneNode node, GroupNode parent, AnimationContext context) {
		super(node, parent, context);
		
		// Only the presence of the 'selectable' property makes the node selectable; its string
		// value becomes the event name.
		int index = getNodePropertyIndex("selectable");
		if (index != -1) {
			mSelectionEvent = getNodePropertyAsStr(index);
			
			// If there is no event associated with it, we just default to the name
			if (mSelectionEvent == null) {
				mSelectionEvent = getName();
			}
		}
	}
	
	public boolean isSelectable() {
		return mSelectionEvent != null;
	}
	
	public Vector2 getBasePosition() {
		// Fills the shared sCachedVec2 from the scene data, so two positions can't be held at
		// once; calcDockFlags reads each coordinate straight after its own call.
		return getDataNode().position(sCachedVec2);
	}
	
	public String getSelectionEventName() {
		return mSelectionEvent;
	}
	
	/**
	 * Debug text with the initial bounds as <left, right, top, bottom> and, per docked node, its
	 * current adjustment and margins. In postInflate, calcDockFlags fills the initial bounds
	 * before dockNode adds the first entry, so the bounds are set whenever the list exists.
	 */
	public String getDockingDesc() {
		if (mDockedNodes.isPresent()) {
			String val = "<" +mInitialDockableBounds.get().left + ", " + mInitialDockableBounds.get().right + ", " + mInitialDockableBounds.get().top + ", " + mInitialDockableBounds.get().bottom + "> ";
		
			for (DockedNode child : mDockedNodes.get()) {
				val += child.Node.getName() +"(" + child.Node.mDockingAdjustmentX + ", " + child.Node.mDockingAdjustmentY + "), (" + child.Margins.Left + ", " + child.Margins.Right + ", " + child.Margins.Top + ", " + child.Margins.Bottom + "); ";
			}
			return val;
		}
		return "None";
	}
	
	
	
	@Override public void postInflate() {
		super.postInflate();
		// Android skips drawing for a view with willNotDraw set, so it is cleared when there are
		// masks to draw.
		if (hasMasks()) {
			getContainer().setWillNotDraw(false);
		}
		
		if (isSelectable() && getVisual() != null) {
			getVisual().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The owner is looked up when the click happens; with no owner the event is
					// dropped.
					SceneView owner = getInputTarget();
					if (owner != null) {
						owner.fireSelectionEvent(owner, mSelectionEvent);
					}
				}
			});
			getVisual().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					SceneView owner = getInputTarget();
					if (owner != null) {
						owner.fireFocusChangeEvent(owner, mSelectionEvent, hasFocus);
					}
				}
			});
			// Focusable in touch mode, focusable and clickable are all enabled so the listeners
			// above receive clicks and focus changes.
			getVisual().setFocusableInTouchMode(true);
			getVisual().setFocusable(true);
			getVisual().setClickable(true);
		}
		
		int dockedIndex = getNodePropertyIndex("docked");
		if (dockedIndex != -1) {
			// The property counts from the end of the parent's child list: with 5 children, value
			// 0 picks index 4 and value 1 picks index 3. The picked sibling is the dock target and
			// must be a ViewNode.
			int dockedNodeIndex = getParent().getChildCount() - 1 - getNodePropertyAsInt(dockedIndex);
			Node node = getParent().getChild(dockedNodeIndex);
			
			if (!(node instanceof ViewNode)) throw new RuntimeException("Expected ViewNode for dock target");
			
			float dockOffsetX = getNodePropertyAsFloat("dockX");
			float dockOffsetY = getNodePropertyAsFloat("dockY");
			// The target's calcDockFlags fills these margins before its dockNode stores them,
			// because Java evaluates call arguments first; that call also caches the target's
			// initial bounds.
			DockedNode.Margins margins = new DockedNode.Margins();
			
			((ViewNode)node).dockNode(this, ((ViewNode)node).calcDockFlags(this, dockOffsetX, dockOffsetY, margins), margins);
		}
		
		int accessDescIndex = getNodePropertyIndex("accessibility_desc");
		int accessLrIndex = getNodePropertyIndex("accessibility_lr");
		int accessPoiIndex = getNodePropertyIndex("accessibility_poi");
		
		if (accessDescIndex != -1)
		{
			String description = getNodePropertyAsStr(accessDescIndex);
			getContainer().setContentDescription(description);
		}
		if (accessLrIndex != -1)
		{
			// Property values 1 to 3 map to the none, polite and assertive live regions; any other
			// value throws.
			switch (getNodePropertyAsInt(accessLrIndex))
			{
			case 1:
				getContainer().setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
				break;
			case 2:
				getContainer().setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
				break;
			case 3:
				getContainer().setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
				break;
			default:
				throw new RuntimeException("Unknown live region id!");
			}
		}
		if (accessPoiIndex != -1)
		{
			// The value is read but not applied
			getNodePropertyAsBool(accessPoiIndex);
		}
		
		// Codes 1 to 4 are applied through setImportantForAccessibilityForView, and the raw
		// property code is kept for getImportantForAccessibility.
		if (getNodePropertyIndex("accessibility_imp")!= -1 )
		{
			int valueFromProperty = getNodePropertyAsInt("accessibility_imp");
			setImportantForAccessibilityForView(this.getContainer(), valueFromProperty);
			this.mImportantForAccessibility = valueFromProperty;
		}
	}
	
	public int getImportantForAccessibility()
	{
		return this.mImportantForAccessibility;
	}
	
	/**
	 * Maps property codes 1 AUTO, 2 YES, 3 NO and 4 NO_HIDE_DESCENDANTS onto the view. A null view
	 * returns before the code is checked, so an unknown code only throws when a view is given.
	 */
	public static void setImportantForAccessibilityForView(View view, int valueFromProperty)
	{
		if (view == null)
		{
			return;
		}
		switch (valueFromProperty)
		{
		case 1:
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
			break;
		case 2:
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			break;
		case 3:
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			break;
		case 4:
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			break;
		default:
			throw new RuntimeException("Unknown accessibility importance!");
		}
	}
	
	/**
	 * Recomputes data-source visibility for a new value and then calls evaluateActiveState. The
	 * three datasource_vis_* properties are read on the first call and cached; if any is missing,
	 * the call throws.
	 */
	@Override
	public void handleDataSourceVisChanged(String value) {
		
		// Cache off to avoid field lookups during inner loop
		if (mCachedDataSourceInfo == null) {
			int visConditionIndex = getNodePropertyIndex("datasource_vis_cond");
			if (visConditionIndex == -1) throw new RuntimeException("Setting visibility on datasource without visibility condition");
			
			int visConditionInt = getNodePropertyAsInt(visConditionIndex);
			// The property's integer is used as an index into DataSourceVisConditions.values(), so
			// a value outside that range throws.
			DataSourceVisConditions visCondition = DataSourceVisConditions.values()[visConditionInt];
			
			int visMatchIndex = getNodePropertyIndex("datasource_vis_match");
			if (visMatchIndex == -1) throw new RuntimeException("Setting visibility on datasource without visibility match");
			
			String visMatch = getNodePropertyAsStr(visMatchIndex);
			
			int visInvertIndex = getNodePropertyIndex("datasource_vis_invert");
			if (visInvertIndex == -1) throw new RuntimeException("Setting visibility on datasource without visibility invert flag");
			
			boolean invertDatasourceVis = getNodePropertyAsBool(visInvertIndex);

			mCachedDataSourceInfo = new DataSourceInfo(visCondition, invertDatasourceVis, visMatch); 
		}
		
		boolean visibility = false;
		
		if (mCachedDataSourceInfo.Condtion == DataSourceVisConditions.Equals || 
				mCachedDataSourceInfo.Condtion == DataSourceVisConditions.Contains) {
			
			switch (mCachedDataSourceInfo.Condtion) {
			case Equals:
				visibility = value.equals(mCachedDataSourceInfo.Match);
				break;
			case Contains:
				// Match is a comma-separated list compared exactly, with no trimming: Match "a,b"
				// with value "b" gives true, but value " b" gives false.
				String[] matches = mCachedDataSourceInfo.Match.split(",");
				
				for (String match : matches) {
					if (match.equals(value)) {
						visibility = true;
						break;
					}
				}
				break;
			default:
				break;
			}
		} else {
			// For numeric conditions, a null or empty string counts as 0, so an empty Match with
			// LessThan and value "-1" gives -1 < 0, true. Text that doesn't parse as a float
			// throws with the node name.
			float matchValue = 0;
			if (!TextUtils.isEmpty(mCachedDataSourceInfo.Match)) {
				try {
					matchValue = Float.parseFloat(mCachedDataSourceInfo.Match);
				} catch (NumberFormatException ignored) {
					throw new RuntimeException("Unable to parse value " + mCachedDataSourceInfo.Match + " for node " + getName());
				}
			}
			
			float dsValue = 0;
			if (!TextUtils.isEmpty(value)) {
				try {
					dsValue = Float.parseFloat(value);
				} catch (NumberFormatException ignored) {
					throw new RuntimeException("Unable to parse value " + value + " for node " + getName());
				}
			}
			
			switch (mCachedDataSourceInfo.Condtion) {
			case GreaterThan:
				visibility = dsValue > matchValue;
				break;
			case GreaterThenEq:
				visibility = dsValue >= matchValue;
				break;
			case LessThan:
				visibility = dsValue < matchValue;
				break;
			case LessThanEq:
				visibility = dsValue <= matchValue;
				break;
			default:	
				break;
			}
		}
		
		// Without the invert flag the node is visible when the condition does not hold
		visibility = mCachedDataSourceInfo.Invert ? visibility : !visibility;

		// The stored result is what isHidden reports.
		mDatasourceVisible = visibility;
		evaluateActiveState();
	}
	
	@Override
	public void visitResources(ResourceVisitor visitor) {
		super.visitResources(visitor);
		
		// Only hardware layers are reported; for example, 100 by 50 content is reported as 20000
		// bytes.
		if (getContainer().getLayerType() == View.LAYER_TYPE_HARDWARE) {
			// 4 bytes per pixel
			int cacheSize = getContentWidth() * getContentHeight() * 4;
			visitor.onCachedLayer(getName(), getContentWidth(), getContentHeight(), cacheSize);
		}
	}
	
	///////////////////////////////////
	// Event Overrides
	//////////////////////////////////
	
	protected void setPivotOffsetX(float x) {
		// Only the change from the previous offset is applied to the current pivot, so the offset
		// is never added twice; onPivotEvaluated adds the full offset to each newly evaluated
		// pivot.
		float dx = x - mPivotOffsetX;
		mPivotOffsetX = x;
		getContainer().setPivotX(getContainer().getPivotX() + dx);
	}
	
	protected void onPositionEvaluated(float x, float y) {
		View view = getContainer();
		// The docking adjustment is added to each evaluated position, so a docked node stays
		// shifted while its position animates.
		view.setTranslationX(x + mDockingAdjustmentX);
		view.setTranslationY(y + mDockingAdjustmentY);
	}
	
	protected void onPivotEvaluated(float x, float y) {
		View view = getContainer();
		view.setPivotX(x + mPivotOffsetX);
		view.setPivotY(y);
	}
	
	protected void onRotationEvaluated(float angleX, float angleY, float angle) {
		final View view = getContainer();
		view.setRotation(angle);
		view.setRotationX(angleX);
		view.setRotationY(angleY);
	}
	
	protected void onScaleEvaluated(float scaleX, float scaleY) {
		View view = getContainer();
		view.setScaleX(scaleX);
		view.setScaleY(scaleY);
		
		super.onScaleEvaluated(scaleX, scaleY);
	}
	
	protected void onOpacityEvaluated(float opacity) {
		getContainer().setAlpha(opacity);
		
		super.onOpacityEvaluated(opacity);
	}
	
	protected void onEffectEvaluated(int setId, float values[], int offset) {
		super.onEffectEvaluated(setId, values, offset);
		
		NamedId effectId = getAnimContext().getEffect(setId).getNameId();
		// Only the cached-layer effect is handled here. The enabled channel counts as on when it
		// is above 0.
		if (effectId == CachedLayer.Instance.getNameId()) {
			CachedLayer effect = CachedLayer.Instance;
			boolean enabled = getAnimContext().getEffectValue(effect.EnabledChannel, values, offset, 0) > 0;
			BlendMode mode = BlendMode.values()[(int)getAnimContext().getEffectValue(effect.ModeChannel, values, offset, 0)];
			
			handleCachedLayer(enabled, mode);
		}
	}
	
	@Override
	protected void onMaskEvaluated(int setId, float[] values, int offset) {
		// Redraws the container so new mask values show.
		getContainer().invalidate();
		super.onMaskEvaluated(setId, values, offset);
	}
	
	
	///////////////////////////////////
	// Docking
	//////////////////////////////////
	
	protected void dockNode(ViewNode node, int dockFlags, DockedNode.Margins margins) {
		if (!mDockedNodes.isPresent()) {
			mDockedNodes = Optional.of(new ArrayList<DockedNode>());
		}
		
		// Docking is only allowed between nodes with the same parent.
		if (node.getParent() != getParent()) throw new RuntimeException("Docking is only supported on sibling nodes!");
		
		// Verify we're not expecting both sides
		if ((dockFlags & (DOCK_LEFT | DOCK_RIGHT)) == (DOCK_LEFT | DOCK_RIGHT)) {
			throw new RuntimeException("Only Left or Right are valid docking flags");
		} else if ((dockFlags & (DOCK_TOP | DOCK_BOTTOM)) == (DOCK_TOP | DOCK_BOTTOM)) {
			throw new RuntimeException("Only Top or Bottom are valid docking flags");
		}
		
		mDockedNodes.get().add(new DockedNode(node, dockFlags, margins));
	}
	
	/**
	 * Runs on the dock target with the docked sibling as node. It finds where the sibling's
	 * position plus dock offset lies relative to this node's initial bounds, in this node's local
	 * space, and records the gap on each side it matches. Example: target at (100, 50) with 200 by
	 * 80 bounds, sibling at (310, 60) with zero offsets; the local point is (210, 10), and 210 >=
	 * 200 gives DOCK_RIGHT with a Right margin of 10. Since 10 lies between 0 and 80, no vertical
	 * flag is set, and the result is 1.
	 */
	protected int calcDockFlags(ViewNode node, float dockOffsetX, float dockOffsetY, DockedNode.Margins margins) {
		float thisNodeX = getBasePosition().x();
		float thisNodeY = getBasePosition().y();
		
		float parentX = node.getBasePosition().x() + dockOffsetX;
		float parentY = node.getBasePosition().y() + dockOffsetY;
		
		Rect dockedBounds = getInitialDockingBounds();
		
		float physicalX = parentX - thisNodeX;
		float physicalY = parentY - thisNodeY;
		
		int docked = DOCK_NONE;
		// A point exactly on an edge counts as docked to it, and the if/else chain sets at most
		// one flag per axis.
		if (physicalY <= dockedBounds.top) {
			margins.Top = dockedBounds.top - physicalY;
			docked |= DOCK_TOP;
		} else if (physicalY >= dockedBounds.bottom) {
			margins.Bottom = physicalY - dockedBounds.bottom;
			docked |= DOCK_BOTTOM;
		}
		
		if (physicalX <= dockedBounds.left) {
			margins.Left = dockedBounds.left - physicalX;
			docked |= DOCK_LEFT;
		} else if (physicalX >= dockedBounds.right) {
			margins.Right = physicalX - dockedBounds.right;
			docked |= DOCK_RIGHT;
		}
		
		return docked;
	}
	
	/**
	 * Gets the maximum size a box would be given when docked against links
	 */
	protected Rect getInitialDockingBounds() {
		// Computed once and kept; later changes reach docked nodes only as deltas against this
		// rectangle in dockingBoundsChanged.
		if (!mInitialDockableBounds.isPresent()) {
			mInitialDockableBounds = Optional.of(internalCalcDockingBounds());
		}
		return mInitialDockableBounds.get();
	}
	
	/**
	 * Local bounds with origin 0, 0 and the size of the node's data dimension.
	 */
	protected Rect internalCalcDockingBounds() {
		Dimension dim = getDataNode().dimension();
		return new Rect(0, 0, dim.width(), dim.height());
	}
	
	
	/////////////////////////////
	// Event Handlers
	////////////////////////////
	private int getContentSourcePriority(ContentDescSource source) {
		// Ranks description sources: none 0, NodeContent 1, DataSourceVisToggle 2,
		// DataSourceBinding 3.
		if (source == null)
			return 0;
		switch (source) {
		case NodeContent:
			return 1;
		case DataSourceVisToggle:
			return 2;
		case DataSourceBinding:
			return 3;
		default:
			return 0;
		}
	}
	@Override
	public void setContentDescription(CharSequence description, ContentDescSource source) {
		// An equal or higher rank replaces the description, a lower one is ignored: after a
		// binding sets the text, a visibility toggle's description is dropped.
		if (getContentSourcePriority(source) < getContentSourcePriority(mContentDescSource)) {
			return;
		}
		
		mContentDescSource = source;
		internalSetContentDescription(description);
	}
	
	protected void internalSetContentDescription(CharSequence description) {
		getContainer().setContentDescription(description);
	}
	
	/////////////////////////
	// Docking Event Handling
	/////////////////////////
	protected void dockingBoundsChanged() {
		if (mDockedNodes.isPresent()) {
			Rect dockingBounds = sCachedRect;
			// Fills the shared sCachedRect. The deltas are copied into locals before the loop
			// because adjustDocking on a docked node calls back into this method for its own
			// docked nodes and refills the rectangle.
			internalDockingBoundsChanged(dockingBounds);
			
			Rect initialBounds = mInitialDockableBounds.get();
			
			float deltaLeft = dockingBounds.left - initialBounds.left;
			float deltaRight = dockingBounds.right - initialBounds.right;
			float deltaTop = dockingBounds.top - initialBounds.top;
			float deltaBottom = dockingBounds.bottom - initialBounds.bottom;
			
			// Each docked node gets the delta of the edge it docks to, negated for left and top: a
			// left edge moving from 0 to 5 gives dockingX -5. This node's own adjustment is added,
			// so shifts pass along chains of docked nodes.
			for(DockedNode node : mDockedNodes.get()) {
				float dockingX = 0;
				float dockingY = 0;
				
				if ((node.DockFlags & DOCK_LEFT) != 0) {
					dockingX = -deltaLeft;
				}
				else if ((node.DockFlags & DOCK_RIGHT) != 0) {
					dockingX = deltaRight;
				}
				
				if ((node.DockFlags & DOCK_TOP) != 0) {
					dockingY = -deltaTop;
				} else if ((node.DockFlags & DOCK_BOTTOM) != 0){
					dockingY = deltaBottom;
				}
				
				node.Node.adjustDocking(dockingX + mDockingAdjustmentX, dockingY + mDockingAdjustmentY);
			}
		}
	}
	
	protected void internalDockingBoundsChanged(Rect dockingBounds) {
		// While the container is visible, the bounds equal the full data dimension; with the base
		// internalCalcDockingBounds, these match the initial bounds and give zero deltas.
		if (getContainer().getVisibility() == View.VISIBLE) {
			Dimension dim = getDataNode().dimension();
			dockingBounds.left = 0;
			dockingBounds.top = 0;
			dockingBounds.right = dim.width();
			dockingBounds.bottom = dim.height();
		} else {
			// When hidden, the bounds collapse to a zero rectangle at the origin, and each side
			// that has docked nodes is moved by the smallest margin on that side. For example,
			// left margins 5 and 8 give left 5, and a right margin of 10 gives right -10; results
			// are truncated to int.
			float minLeft = Float.MAX_VALUE;
			float minRight = Float.MAX_VALUE;
			float minTop = Float.MAX_VALUE;
			float minBottom = Float.MAX_VALUE;
			
			dockingBounds.left = 0;
			dockingBounds.right = 0;
			dockingBounds.top = 0;
			dockingBounds.bottom = 0;
			
			for (DockedNode node : mDockedNodes.get()) {
				if ((node.DockFlags & DOCK_LEFT) != 0) {
					minLeft = Math.min(node.Margins.Left, minLeft);
				} else if ((node.DockFlags & DOCK_RIGHT) != 0) {
					minRight = Math.min(node.Margins.Right, minRight);
				}
				
				if ((node.DockFlags & DOCK_TOP) != 0) {
					minTop = Math.min(node.Margins.Top, minTop);
				} else if ((node.DockFlags & DOCK_BOTTOM) != 0) {
					minBottom = Math.min(node.Margins.Bottom, minBottom);
				}
			}
			
			// May need to still have a max point if max value wants to shrink
			if (minLeft != Float.MAX_VALUE) {
				dockingBounds.left = (int)(dockingBounds.left + minLeft);
			}
			if (minRight != Float.MAX_VALUE) {
				dockingBounds.right = (int)(dockingBounds.right - minRight);
			}
			if (minTop != Float.MAX_VALUE) {
				dockingBounds.top = (int)(dockingBounds.top + minTop);
			}
			if (minBottom != Float.MAX_VALUE) {
				dockingBounds.bottom = (int)(dockingBounds.bottom - minBottom);
			}
		}
	}
	
	protected void adjustDocking(float dockingX, float dockingY) {
		// The translation already holds the evaluated position plus the old adjustment, so only
		// the difference is added. The new shift is then passed on to any nodes docked to this
		// one.
		float lastDockingX = mDockingAdjustmentX;
		float lastDockingY = mDockingAdjustmentY;
		
		mDockingAdjustmentX = dockingX;
		mDockingAdjustmentY = dockingY;
		
		View view = getContainer();
		view.setTranslationX(view.getTranslationX() + (dockingX - lastDockingX));
		view.setTranslationY(view.getTranslationY() + (dockingY - lastDockingY));
		dockingBoundsChanged();
	}
	
	
	///////////////////////////////////
	// Blend Mode Enablement
	///////////////////////////////////
	protected void handleCachedLayer(boolean enabled, BlendMode mode) {
		// The paint and mode are applied only when the layer type changes. While the type stays
		// the same, a new mode is neither applied nor stored in mBlendMode.
		int viewMode = enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
		
		// TODO: Should we avoid parity check
		if (getContainer().getLayerType() != viewMode) {
			Paint blendPaint = null;
			// Default uses a null paint; Add, Multiply and Screen map to the matching PorterDuff
			// modes.
			if (mode != BlendMode.Default) {
				blendPaint = new Paint();
				switch (mode) {
				case Add:
					blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
					break;
				case Multiply:
					blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
					break;
				case Screen:
					blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
					break;
				default:
					break;
				}
			}
			
			mBlendMode = mode;
			getContainer().setLayerType(viewMode, blendPaint);
		}
	}
	
	///////////////////////////////////
	// Visual State Interfaces
	///////////////////////////////////
	protected boolean isHidden() {
		return !mDatasourceVisible;
	}
	
	@Override
	protected void activeStateChanged(boolean active) {
		super.activeStateChanged(active);
		
		if (active) {
			getContainer().setVisibility(View.VISIBLE);
			// With the container visible again, internalDockingBoundsChanged reports full bounds,
			// which sets docked nodes' edge deltas back to zero.
			dockingBoundsChanged();
		} else {
			// using Invisble instead of Gone to keep docking offsets working off of
			// last position
			getContainer().setVisibility(View.INVISIBLE);
			
			// All docked nodes will now be zero width of their docked side
			dockingBoundsChanged();
		}
	}
	
	
	///////////////////////////////
	// Accessors
	///////////////////////////////
	
	public SceneView getInputTarget() { return getOwner().get(); }
}
