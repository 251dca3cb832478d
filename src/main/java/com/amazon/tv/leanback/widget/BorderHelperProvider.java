/*
 * Lazily creates one border helper per style code and caches it in a singleton, so each lookup for
 * a style returns the same instance.
 */
package com.amazon.tv.leanback.widget;

import android.content.res.Resources;
import android.util.SparseArray;

/**
 * Hands out one border helper per border style. Every style draws the far-field border.
 */
public final class BorderHelperProvider {
    private static final BorderHelperProvider sInstance = new BorderHelperProvider();

    private final SparseArray<IBorderHelper> mHelpers = new SparseArray<>();

    public static BorderHelperProvider getInstance() {
        return sInstance;
    }

    public IBorderHelper get(int borderStyle, Resources resources) {
        IBorderHelper helper = mHelpers.get(borderStyle);
        if (helper == null) {
            // Each style gets a FarFieldBorderHelper; the style code only keys the cache.
            helper = new FarFieldBorderHelper();
            mHelpers.put(borderStyle, helper);
        }
        return helper;
    }
}
