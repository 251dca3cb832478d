/*
 * Contract for reading, as a StateFlow, and setting the currently selected station group, which
 * may be null.
 */
package com.amazon.tv.livetv.channelmanagement.entities

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import kotlinx.coroutines.flow.StateFlow

interface SelectedStationGroupDataSource {
    fun getSelectedStationGroup(): StateFlow<LiveTvSourcesStationGroup?>

    fun setSelectedStationGroup(stationGroup: LiveTvSourcesStationGroup?)
}
