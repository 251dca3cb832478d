/*
 * Declares the lower-level suspend station source; unlike the repository, callers must pass the
 * program window and filter explicitly.
 */
package com.amazon.tv.livetv.core.data.sources

import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.GuideFilterV2
import com.amazon.tv.livetv.core.models.StationInfo

interface StationDataSource {
    suspend fun getStations(
        window: EpgStationWindow,
        programWindow: EpgProgramWindow?,
        filter: GuideFilterV2
    ): List<StationInfo>
}
