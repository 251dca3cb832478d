/*
 * Base for layer controllers that read layout data from their scene node; subclasses call
 * setGravity during onReload and use getNodeStringPropertyAsInt for numeric string properties.
 * Gravity is built as an OR of Android Gravity flags.
 */
package com.amazon.tv.caltrain.cloverleaf.util;

import android.view.Gravity;

import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.Node;

/**
 * Base layer controller for layers that have their data populated in a view built in Java.
 *
 */
public abstract class CloverleafUtils$CustomViewLayerController extends LayerController {
	private int mGravity = 0;

	public int getGravity() {
		return mGravity;
	}

	/**
	 * Throws NumberFormatException if the property text is not an integer.
	 */
	protected int getNodeStringPropertyAsInt(int index) {
		return Integer.parseInt(getNode().getNodePropertyAsStr(index));
	}

	protected void setGravity(Node node) {
		// Reset first so flags from an earlier reload are not kept; with neither property set,
		// gravity stays 0.
		mGravity = 0;
		int alignIndex = node.getNodePropertyIndex("align");
		int valignIndex = node.getNodePropertyIndex("valign");
		if (alignIndex != -1) {
			String align = node.getNodePropertyAsStr(alignIndex);
			// Case is ignored and unknown values fall back to START, or TOP for valign; "Center"
			// with "bogus" gives CENTER_HORIZONTAL | TOP.
			if (align.equalsIgnoreCase("left")) {
				mGravity |= Gravity.START;
			} else if (align.equalsIgnoreCase("center")) {
				mGravity |= Gravity.CENTER_HORIZONTAL;
			} else if (align.equalsIgnoreCase("right")) {
				mGravity |= Gravity.END;
			} else {
				mGravity |= Gravity.START;
			}
		}

		if (valignIndex != -1) {
			String align = node.getNodePropertyAsStr(valignIndex);
			if (align.equalsIgnoreCase("top")) {
				mGravity |= Gravity.TOP;
			} else if (align.equalsIgnoreCase("center")) {
				mGravity |= Gravity.CENTER_VERTICAL;
			} else if (align.equalsIgnoreCase("bottom")) {
				mGravity |= Gravity.BOTTOM;
			} else {
				mGravity |= Gravity.TOP;
			}
		}
	}
}
