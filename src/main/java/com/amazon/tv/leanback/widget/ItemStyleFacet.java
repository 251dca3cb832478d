package com.amazon.tv.leanback.widget;

/**
 * Facet of a row presenter that sets whether its cards get shadows and rounded corners.
 */
public class ItemStyleFacet {
    private boolean mShadowEnabled = true;
    private boolean mRoundedCornersEnabled = true;

    public void setShadowEnabled(boolean enabled) {
        mShadowEnabled = enabled;
    }

    public boolean isShadowEnabled() {
        return mShadowEnabled;
    }

    public void setRoundedCornersEnabled(boolean enabled) {
        mRoundedCornersEnabled = enabled;
    }

    public boolean isRoundedCornersEnabled() {
        return mRoundedCornersEnabled;
    }
}
