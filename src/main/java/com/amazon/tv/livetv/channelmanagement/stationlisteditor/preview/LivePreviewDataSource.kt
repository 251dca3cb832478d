/*
 * Holds the shared preview state, meaning whether preview is on and which station it shows, as
 * read-only flows changed through the two setters.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview

import com.amazon.tv.livetv.channelmanagement.LiveStation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LivePreviewDataSource {

    /**
     * Preview starts enabled, so collectors see true until setPreviewEnabled(false) runs.
     */
    private val _isPreviewEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isPreviewEnabled = _isPreviewEnabled.asStateFlow()

    /**
     * Null means no station is chosen for preview.
     */
    private val _liveStationForPreview = MutableStateFlow<LiveStation?>(null)
    val liveStationForPreview: StateFlow<LiveStation?> = _liveStationForPreview.asStateFlow()

    fun setLiveStationForPreview(station: LiveStation?) {
        _liveStationForPreview.value = station
    }

    fun setPreviewEnabled(enabled: Boolean) {
        _isPreviewEnabled.value = enabled
    }
}
