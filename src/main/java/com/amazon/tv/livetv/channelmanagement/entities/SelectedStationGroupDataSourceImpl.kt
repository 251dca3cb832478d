/*
 * Keeps the selected station group in memory as a MutableStateFlow that starts at null and is
 * exposed read-only. Each set is logged by package id and pushed to collectors.
 */
package com.amazon.tv.livetv.channelmanagement.entities

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SelectedStationGroupDataSourceImpl : SelectedStationGroupDataSource {

    private val _selectedStationGroup = MutableStateFlow<LiveTvSourcesStationGroup?>(null)
    private val selectedStationGroup = _selectedStationGroup.asStateFlow()

    override fun getSelectedStationGroup(): StateFlow<LiveTvSourcesStationGroup?> {
        return selectedStationGroup
    }

    override fun setSelectedStationGroup(stationGroup: LiveTvSourcesStationGroup?) {
        logInfo { "setSelectedStationGroup(${stationGroup?.qualifiedPackageId})" }
        // StateFlow compares values with equals, so setting an equal group again emits nothing
        // new.
        _selectedStationGroup.value = stationGroup
    }
}
