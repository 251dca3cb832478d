/*
 * Reads an integer crossfade duration from the scene node on each reload, for callers of
 * getCrossfadeDuration.
 */
package com.amazon.tv.caltrain.cloverleaf.util;

import com.amazon.cloverleaf.scene.Node;

public class CloverleafUtils$BackgroundImageLayerController extends CloverleafUtils$CustomViewLayerController {
	private int mCrossFadeDuration;

	@Override
	protected int getNodeStringPropertyAsInt(int index) {
		return Integer.parseInt(getNode().getNodePropertyAsStr(index));
	}

	public int getCrossfadeDuration() {
		return mCrossFadeDuration;
	}

	@Override
	public void onReload() {
		if (getNode() != null) {
			Node node = getNode();
			int titlesCrossFadeIndex = node.getNodePropertyIndex("crossfadeduration");
			// Without the property the last value stays, 0 at first; non-integer text throws
			// NumberFormatException.
			if (titlesCrossFadeIndex != -1) {
				mCrossFadeDuration = getNodeStringPropertyAsInt(titlesCrossFadeIndex);
			}
		}
	}
}
