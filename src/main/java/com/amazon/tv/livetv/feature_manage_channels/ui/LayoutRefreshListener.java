/*
 * Single callback through which a layout is told to redraw its contents.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui;

public interface LayoutRefreshListener {
    void onRefreshLayout();
}
