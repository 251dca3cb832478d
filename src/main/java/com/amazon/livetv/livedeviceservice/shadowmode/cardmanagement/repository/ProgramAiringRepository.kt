package com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository

import com.amazon.livetv.livedeviceservice.model.ProgramAiring

interface ProgramAiringRepository {
    /**
     * Times are epoch milliseconds. A null endTime leaves the window length to the implementation.
     */
    suspend fun getProgramAirings(
        accountId: String,
        stationId: String,
        startTime: Long,
        endTime: Long?,
        limit: Int = Int.MAX_VALUE
    ): List<ProgramAiring>

    /**
     * Unlike getProgramAirings, a null limit is accepted here and has no default.
     */
    suspend fun getProgramAiringsByTifId(
        accountId: String,
        contentId: String,
        packageId: String,
        startTime: Long,
        endTime: Long?,
        limit: Int?
    ): List<ProgramAiring>

    suspend fun getProgramAiringsByStationCatalogId(
        accountId: String,
        stationCatalogId: String,
        startTime: Long,
        endTime: Long?,
        limit: Int?
    ): List<ProgramAiring>
}
