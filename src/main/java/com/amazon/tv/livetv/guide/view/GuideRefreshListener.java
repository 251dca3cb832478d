/*
 * Single-method callback that is notified when the guide is refreshed.
 */
package com.amazon.tv.livetv.guide.view;

public interface GuideRefreshListener {
    void onGuideRefresh();
}
