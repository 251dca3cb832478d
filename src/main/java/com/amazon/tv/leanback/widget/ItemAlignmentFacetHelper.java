/*
 * Computes where an item aligns along one axis, in pixels, from an alignment definition. It picks
 * the child named by the definition's view id, or the item itself, and starts from the fixed
 * offset. It then adds or subtracts padding and may add a percentage of that view's size. A
 * child's result is mapped into the item's coordinates and reduced by the item's optical inset.
 * One static Rect is reused by every call instead of being allocated each time.
 */
package com.amazon.tv.leanback.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

class ItemAlignmentFacetHelper
{
	  private static Rect sRect = new Rect();

	  static int getAlignmentPosition(View view, ItemAlignmentFacet.ItemAlignmentDef def, int orientation)
	  {
	    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)view.getLayoutParams();
	    int itemAlignView = def.mViewId;
	    // An id of 0 means no child is named, and an id that finds nothing also falls back to the
	    // item itself.
	    View itemAlignedView = itemAlignView != 0 ? view.findViewById(itemAlignView) : null;
	    if (itemAlignedView == null) {
	      itemAlignedView = view;
	    }
	    
	    int alignPos = def.mOffset;
	    // Orientation 0 works on the horizontal axis with left, right and width; any other value
	    // works on the vertical axis.
	    if (orientation == 0) {
	      // A non-negative offset counts from the start edge, so start padding is added; a
	      // negative offset counts from the end edge, so end padding is subtracted.
	      if (alignPos >= 0) {
	        if (def.mOffsetWithPadding) {
	          alignPos += itemAlignedView.getPaddingLeft();
	        }
	      } else if (def.mOffsetWithPadding) {
	        alignPos -= itemAlignedView.getPaddingRight();
	      } 
	      
	      // A percent of -1 turns the size term off. For example, offset 10 with 50 percent of a
	      // width of 200 gives 10 + 100 = 110.
	      if (def.mOffsetPercent != -1.0F) {
	        alignPos = (int)(alignPos + ((itemAlignedView == view) ? lp.getOpticalWidth(itemAlignedView) : itemAlignedView.getWidth()) * def.mOffsetPercent / 100.0F);
	      }
	      
	      if (view == itemAlignedView) {
	        return alignPos;
	      }
	      
	      // Only the left field is read afterwards, so the other stale fields of the shared Rect
	      // do not matter.
	      sRect.left = alignPos;
	      ((ViewGroup)view).offsetDescendantRectToMyCoords(itemAlignedView, sRect);
	      return sRect.left - lp.getOpticalLeftInset();
	    } else {
	      // This is the same sequence as the horizontal branch, using top, bottom and height.
	      if (alignPos >= 0) {
	        if (def.mOffsetWithPadding) {
	          alignPos += itemAlignedView.getPaddingTop();
	        }
	      } else if (def.mOffsetWithPadding) {
	        alignPos -= itemAlignedView.getPaddingBottom();
	      } 
	      
	      if (def.mOffsetPercent != -1.0F) {
	        alignPos = (int)(alignPos + ((itemAlignedView == view) ? lp.getOpticalHeight(itemAlignedView) : itemAlignedView.getHeight()) * def.mOffsetPercent / 100.0F);
	      }
	      
	      if (view == itemAlignedView) {
	        return alignPos;
	      }
	      
	      sRect.top = alignPos;
	      ((ViewGroup)view).offsetDescendantRectToMyCoords(itemAlignedView, sRect);
	      return sRect.top - lp.getOpticalTopInset();
	    }
	  }
}
