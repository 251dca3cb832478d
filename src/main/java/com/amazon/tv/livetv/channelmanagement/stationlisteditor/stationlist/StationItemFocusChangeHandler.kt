/*
 * Reacts to a station row's focus changes. When a row gains focus, the handler records its station
 * as the current focus and sends it to the live preview; losing focus changes nothing, so both
 * keep the last focused station.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import javax.inject.Inject

class StationItemFocusChangeHandler @Inject constructor(
    private val focusPositionDataSource: FocusPositionDataSource,
    private val livePreviewDataSource: LivePreviewDataSource,
) {
    fun handleFocusChange(liveStation: LiveStation, hasFocus: Boolean) {
        if (hasFocus) {
            focusPositionDataSource.setCurrentFocusStation(liveStation)
            livePreviewDataSource.setLiveStationForPreview(liveStation)
        }
    }
}
