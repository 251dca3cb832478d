package com.amazon.tv.livetv.settings.channelmanagement;

/**
 * Implemented by components that rebuild their station list when asked.
 */
public interface LayoutRefreshListener {
    /**
     * Called when the channel list and menus may need to refresh the station list
     */
    void onRefreshLayout();
}
