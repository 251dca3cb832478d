package com.amazon.tv.livetv.guide.stationlist.v1.data;

/**
 * An interface to notify listeners that the guide data is refreshed
 */
public interface GuideRefreshListener {
    /**
     * This is called when the guide data needs refreshing.
     */
    void onGuideRefresh();
}
