/*
 * Keeps one Station per stationId in a map, growing its program list whenever a later fetch of the
 * same station brings programs the cached copy lacks.
 */
package com.amazon.tv.livetv.guide.data.datasource

import com.amazon.livetv.livedeviceservice.model.Station

class StationCache(
    private val cachedStations: MutableMap<String, Station> = mutableMapOf(),
) {
    operator fun get(stationId: String): Station? {
        return cachedStations[stationId]
    }

    fun set(station: Station) {
        // A station seen for the first time is stored as given, so the merge below finds no new
        // programs for it.
        if (cachedStations[station.stationId] == null) {
            cachedStations[station.stationId] = station
        }

        // Merge programs not yet cached into the cached station
        cachedStations[station.stationId]?.let { cachedStation ->
            cachedStations[station.stationId] = cachedStation.copy(
                programs = cachedStation.programs + station.programs.filterNot { cachedStation.programs.contains(it) },
            )
        }
    }
}
