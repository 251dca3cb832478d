/*
 * Contract for reporting stats from current stations and from previous and current station
 * metadata, when enabled.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.StationMetadata

interface LostPreferenceCheckUseCase {
    fun reportStatsIfEnabled(
            tifStations: List<TifStation>,
            stationMetadata: Set<StationMetadata>,
            previousStationMetadata: Set<StationMetadata>
    )
}
