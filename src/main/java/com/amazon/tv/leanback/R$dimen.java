package com.amazon.tv.leanback;

/** The leanback library's dimensions, which the app's resource table declares. */
public final class R$dimen {
    public static final int lb_vertical_grid_view_row_margin = com.amazon.tv.livetv.R.dimen.lb_vertical_grid_view_row_margin;
    public static final int lb_browse_row_item_default_height = com.amazon.tv.livetv.R.dimen.lb_browse_row_item_default_height;
    public static final int lb_browse_row_item_border_width = com.amazon.tv.livetv.R.dimen.lb_browse_row_item_border_width;
}
