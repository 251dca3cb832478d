package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.R


/**
 * Preview text to display based on live preview mode.
 */
internal object ActionMenuViewModelLivePreviewHintText1 : Function1<Boolean, Int> {
    /**
     * Picks the hide-preview hint while live preview mode is on, and the show-preview hint
     * otherwise.
     */
    override fun invoke(livePreviewMode: Boolean): Int = if (livePreviewMode) {
        R.string.station_list_hide_preview_hint
    } else {
        R.string.station_list_show_preview_hint
    }
}
