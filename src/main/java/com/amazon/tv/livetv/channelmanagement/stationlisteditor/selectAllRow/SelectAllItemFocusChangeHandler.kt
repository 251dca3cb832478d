/*
 * Resets the editor's current and desired focus station and its live preview whenever the
 * select-all row gains focus, so no station stays focused or previewed; losing focus changes
 * nothing.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource

class SelectAllItemFocusChangeHandler(
    private val focusPositionDataSource: FocusPositionDataSource,
    private val livePreviewDataSource: LivePreviewDataSource
        ) {
    fun handleFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            focusPositionDataSource.setCurrentFocusStation(null)
            focusPositionDataSource.setDesiredFocusStation(null)
            livePreviewDataSource.setLiveStationForPreview(null)
        }
    }
}
