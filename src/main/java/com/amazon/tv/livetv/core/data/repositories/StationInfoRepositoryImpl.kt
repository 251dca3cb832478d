/*
 * Implements the station repository by passing each request unchanged to the station data source
 * and returning its list as is.
 */
package com.amazon.tv.livetv.core.data.repositories

import com.amazon.tv.livetv.core.data.sources.StationDataSource
import com.amazon.tv.livetv.core.data.sources.StationInfoCacheDataSource
import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.GuideFilterV2
import com.amazon.tv.livetv.core.models.StationInfo

class StationInfoRepositoryImpl(
    private val stationInfoDataSource: StationDataSource,
    private val stationInfoCacheDataSource: StationInfoCacheDataSource,
) : StationInfoRepository {
    /**
     * Overrides take the interface's default values, so a call without a program window or filter
     * uses null and GuideFilterV2.All.
     */
    override suspend fun getStations(
        window: EpgStationWindow,
        programWindow: EpgProgramWindow?,
        filter: GuideFilterV2
    ): List<StationInfo> {
        // Suspends until the data source returns, and any exception it throws reaches the caller.
        return stationInfoDataSource.getStations(window, programWindow, filter)
    }
}
