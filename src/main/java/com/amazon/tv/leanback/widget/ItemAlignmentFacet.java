package com.amazon.tv.leanback.widget;

/** Where an item is aligned: a view of the item (or the item), an offset and a percent of its size. */
public final class ItemAlignmentFacet {
    public static class ItemAlignmentDef {
        int mViewId;
        int mOffset;
        float mOffsetPercent = -1.0F;
        boolean mOffsetWithPadding;
    }
}
