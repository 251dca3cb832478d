/*
 * On each reload, resets point size, leading and maximum lines to their defaults and then takes
 * any the node supplies, along with gravity from the base class.
 */
package com.amazon.tv.caltrain.cloverleaf.util;

import com.amazon.cloverleaf.scene.Node;

/**
 * The layer controller that reads point, leading, max lines and gravity data for an ellipsized text view.
 *
 */
public class CloverleafUtils$EllipsizedTextViewLayerController extends CloverleafUtils$CustomViewLayerController {
	private int mMaxLines;
	private float mPoint;
	private float mLeading;

	public CloverleafUtils$EllipsizedTextViewLayerController() {
		mLeading = -1;
		mMaxLines = 1;
	}

	public float getLeading() {
		return mLeading;
	}

	@Override
	public void onReload() {
		if (getNode() != null) {
			Node node = getNode();
			setGravity(node);
			int pointIndex = node.getNodePropertyIndex("point");
			int leadingIndex = node.getNodePropertyIndex("leading");
			int maxLinesIndex = node.getNodePropertyIndex("maxlines");

			// Point must be set before leading, since leading is stored as the gap beyond the
			// point size.
			mPoint = 10;  // default
			if (pointIndex != -1) {
				mPoint = node.getNodePropertyAsFloat(pointIndex);
			}

			mLeading = -1;
			if (leadingIndex != -1) {
				String leadingVal = node.getNodePropertyAsStr(leadingIndex);
				if (leadingVal.equalsIgnoreCase("auto")) {
					mLeading = -1;
				} else {
					// Stores extra spacing, not line height: leading 14 with point 10 gives 4, and
					// leading 8 gives 0 after clamping; -1 marks auto.
					mLeading = Math.max(0, Float.parseFloat(leadingVal) - mPoint);
				}
			}
			mMaxLines = 1;
			if (maxLinesIndex != -1) {
				mMaxLines = getNodeStringPropertyAsInt(maxLinesIndex);
			}
		}
	}
}
