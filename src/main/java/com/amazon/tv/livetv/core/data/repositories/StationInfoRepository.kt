/*
 * Declares the suspend contract for loading the stations in a station window.
 */
package com.amazon.tv.livetv.core.data.repositories

import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.GuideFilterV2
import com.amazon.tv.livetv.core.models.StationInfo

interface StationInfoRepository {
    /**
     * Callers may omit the program window, which defaults to null, and the filter, which defaults
     * to GuideFilterV2.All.
     */
    suspend fun getStations(
        window: EpgStationWindow,
        programWindow: EpgProgramWindow? = null,
        filter: GuideFilterV2 = GuideFilterV2.All
    ): List<StationInfo>
}
