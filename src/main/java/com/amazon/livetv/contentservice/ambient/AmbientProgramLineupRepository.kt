/*
 * Supplies the program airings that a single station has between the given window start and end.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station

interface AmbientProgramLineupRepository {
    suspend fun getProgramLineup(
        station: Station,
        windowStart: Long,
        windowEnd: Long,
    ): List<ProgramAiring>
}
