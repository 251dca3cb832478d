/*
 * Builds the ambient airing list by walking stations in the order the station repository returns
 * them. For each station it loads the lineup for the window and converts it using the station's
 * installed provider, which may be absent. Results stay grouped by station and are capped at five
 * stations that have airings.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class AmbientProgramAiringsRepositoryImpl(
    private val stationRepository: AmbientStationRepository,
    private val lineupRepository: AmbientProgramLineupRepository,
    private val providerRegistry: IProviderRegistry,
) : AmbientProgramAiringsRepository {

    /**
     * Emits Unit once at start so each new collector loads right away; conflate keeps only the
     * latest pending station signal while the collector is busy.
     */
    private val updateNotifications = merge(
        stationRepository.getUpdateNotifications(),
        flowOf(Unit)
    ).conflate()

    override suspend fun listProgramAirings(
        windowStart: Long,
        windowEnd: Long
    ): List<AmbientProgramAiring> {
        val programAirings = mutableListOf<List<AmbientProgramAiring>>()

        // Sort and filter list of stations
        val stations: List<Station> = stationRepository.sortAndFilterStations()

        for (station in stations) {
            val programAiringsForStation: List<AmbientProgramAiring> = getAmbientPrograms(
                station,
                windowStart,
                windowEnd
            )

            // Stations with no airings are skipped and do not count toward the cap.
            if (programAiringsForStation.isNotEmpty()) {
                programAirings.add(programAiringsForStation)
            } else {
                continue
            }

            // Checked only after an add, so if stations 2 and 4 are empty the loop stops after
            // station 7.
            if (programAirings.size == 5) { // Get up to five stations
                break
            }
        }

        return programAirings.flatten()
    }

    override fun getUpdateNotifications(): Flow<Unit> = updateNotifications

    private suspend fun getAmbientPrograms(
        station: Station,
        windowStart: Long,
        windowEnd: Long
    ): List<AmbientProgramAiring> {
        val provider: IInstalledProvider? = providerRegistry.getProvider(station.playbackInputId)
        val airings = lineupRepository.getProgramLineup(
            station,
            windowStart,
            windowEnd
        )

        return airings.toAmbientProgramAirings(provider, station)
    }
}
