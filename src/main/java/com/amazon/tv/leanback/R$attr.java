package com.amazon.tv.leanback;

/** The leanback library's theme attributes, which the app's resource table declares. */
public final class R$attr {
    public static final int rowHeaderMarginTop = com.amazon.tv.livetv.R.attr.rowHeaderMarginTop;
    public static final int rowHeaderMarginBottom = com.amazon.tv.livetv.R.attr.rowHeaderMarginBottom;
}
