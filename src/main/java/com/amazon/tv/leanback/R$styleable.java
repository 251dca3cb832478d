package com.amazon.tv.leanback;

/** The leanback library's styleables, which the app's resource table declares. */
public final class R$styleable {
    public static final int[] lbVerticalGridView = com.amazon.tv.livetv.R.styleable.lbVerticalGridView;
    public static final int lbVerticalGridView_rowMargin = com.amazon.tv.livetv.R.styleable.lbVerticalGridView_rowMargin;
}
