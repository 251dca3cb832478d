/*
 * Reacts to focus moving onto a filter entry. Only when the entry gains focus does it apply the
 * filter and then clear the live preview station. Losing focus does nothing.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.utils.logInfo

class FilterFocusChangeHandler constructor(
    private val applyFilterUseCase: ApplyFilterUseCase,
    private val livePreviewDataSource: LivePreviewDataSource
) {

    fun handleFocusChange(filter: LiveStationFilter, hasFocus: Boolean) {
        logInfo { "handleFocusChange($filter, $hasFocus)" }
        if (hasFocus) {
            applyFilterUseCase.applyFilter(filter)
            // The preview is cleared even when applyFilter returned early because the filter was
            // not accepted.
            livePreviewDataSource.setLiveStationForPreview(null)
        }
    }

}
