/*
 * Loads a station's lineup from the hub in two steps: one request for the event list covering the
 * window, then one request per event for its airing.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramEventList
import com.amazon.livetv.contentservice.station.Station
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AmbientProgramLineupRepositoryImpl(
    private val hub: AmbientHub,
    private val ioDispatcher: CoroutineDispatcher
) : AmbientProgramLineupRepository {

    /**
     * Runs on the IO dispatcher because each hub request blocks its thread.
     */
    override suspend fun getProgramLineup(station: Station, windowStart: Long,
                                          windowEnd: Long) = withContext(ioDispatcher) {

        val programLineupUri = station.buildProgramLineupUri(windowStart, windowEnd)

        // A null list gives an empty result; null events and events whose request returns null are
        // dropped.
        val programEventList = hub.requestBlocking(programLineupUri) as ProgramEventList?

        val programAirings = programEventList?.programEvents?.filterNotNull()?.mapNotNull { programEvent ->
            hub.requestBlocking(programEvent.programUri) as ProgramAiring?
        } ?: emptyList()

        return@withContext programAirings
    }
}
