/*
 * Declares how a StationGroupDataViewModel is built for a single station group, given the
 * coroutine scope it should run in.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

import kotlinx.coroutines.CoroutineScope

internal interface StationGroupDataViewModelFactory {
    fun create(
        scope: CoroutineScope,
        stationGroup: LiveTvSourcesStationGroup
    ): StationGroupDataViewModel
}
