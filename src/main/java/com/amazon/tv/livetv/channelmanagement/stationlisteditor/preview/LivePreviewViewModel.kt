/*
 * Gives the preview screen the preview flows from LivePreviewDataSource, along with the selected
 * station group and filter. It decides once, at construction, whether signal strength can be
 * shown.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import kotlinx.coroutines.CoroutineScope

class LivePreviewViewModel(
    coroutineScope: CoroutineScope,
    livePreviewDataSource: LivePreviewDataSource,
    stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationListConfigDataSource: StationListConfigDataSource,
) : LiveViewModel(coroutineScope) {

    val liveStationForPreview = livePreviewDataSource.liveStationForPreview
    val isPreviewEnabled = livePreviewDataSource.isPreviewEnabled
    val stationGroup = selectedStationGroupDataSource.getSelectedStationGroup()
    val selectedFilter = stationListConfigDataSource.selectedFilter
    /**
     * Read once from the group selected at construction, so a later group change does not update
     * it; with no group selected this is false.
     */
    val isSignalStrengthSupported = stationGroup.value?.let {
        stationGroupCapabilitiesRepository.isSignalStrengthSupported(it)
    } ?: false
}
