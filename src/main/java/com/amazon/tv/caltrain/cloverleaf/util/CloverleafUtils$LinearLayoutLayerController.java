/*
 * Holds margins, orientation and gravity for a linear layout, refreshed from the scene node each
 * time onReload runs. Margins start at 0 and orientation at "horizontal"; unlike the text
 * controller, missing properties do not reset values, so a value read on an earlier reload
 * persists.
 */
package com.amazon.tv.caltrain.cloverleaf.util;

import com.amazon.cloverleaf.scene.Node;

/**
 * The layer controller for margin, orientation and gravity data of a linear layout.
 *
 */
public class CloverleafUtils$LinearLayoutLayerController extends CloverleafUtils$CustomViewLayerController {
	private int mLeftMargin;
	private int mRightMargin;
	private int mTopMargin;
	private int mBottomMargin;
	private String mOrientation;

	public CloverleafUtils$LinearLayoutLayerController() {
		mLeftMargin = 0;
		mRightMargin = 0;
		mTopMargin = 0;
		mBottomMargin = 0;
		mOrientation = "horizontal";
	}

	public int getLeftMargin() {
		return mLeftMargin;
	}

	public int getRightMargin() {
		return mRightMargin;
	}

	public int getTopMargin() {
		return mTopMargin;
	}

	public int getBottomMargin() {
		return mBottomMargin;
	}

	public String getOrientation() {
		return mOrientation;
	}

	@Override
	public void onReload() {
		if (getNode() != null) {

			Node node = getNode();
			setGravity(node);
			int leftMarginIndex = node.getNodePropertyIndex("leftmargin");
			int rightMarginIndex = node.getNodePropertyIndex("rightmargin");
			int topMarginIndex = node.getNodePropertyIndex("topmargin");
			int bottomMarginIndex = node.getNodePropertyIndex("bottommargin");
			int orientation = node.getNodePropertyIndex("orientation");

			// Margins are parsed as integers from string properties; non-integer text throws
			// NumberFormatException and stops the rest of the reload, leaving later fields
			// unchanged.
			if (leftMarginIndex != -1) {
				mLeftMargin = getNodeStringPropertyAsInt(leftMarginIndex);
			}

			if (rightMarginIndex != -1) {
				mRightMargin = getNodeStringPropertyAsInt(rightMarginIndex);
			}

			if (topMarginIndex != -1) {
				mTopMargin = getNodeStringPropertyAsInt(topMarginIndex);
			}

			if (bottomMarginIndex != -1) {
				mBottomMargin = getNodeStringPropertyAsInt(bottomMarginIndex);
			}

			if (orientation != -1) {
				// The orientation text is stored as given, without checking for "horizontal" or
				// "vertical".
				mOrientation = node.getNodePropertyAsStr(orientation);
			}
		}
	}

}
