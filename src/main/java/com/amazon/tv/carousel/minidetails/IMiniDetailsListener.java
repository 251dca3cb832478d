package com.amazon.tv.carousel.minidetails;

import android.view.View;

/**
 * Told about clicks on the mini details' items and when focus leaves them.
 */
public interface IMiniDetailsListener {
    void onMiniDetailsItemClicked(View miniDetailsView, int viewId, View view);

    void onLeaveMiniDetails(View miniDetailsView, int viewId, View view);
}
