/*
 * Declares three suspend lookups of program airings in a time range that opens at startTime. They
 * are keyed by program, by content with an optional package, or by station catalog id. Only the
 * first gives limit a default, Int.MAX_VALUE.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository

import com.amazon.livetv.livedeviceservice.model.ProgramAiring

interface ProgramAiringRepository {
    suspend fun getProgramAirings(
        profileId: String,
        programId: String,
        startTime: Long,
        endTime: Long?,
        limit: Int = Int.MAX_VALUE
    ): List<ProgramAiring>

    suspend fun getProgramAiringsByTifId(
        accountId: String,
        contentId: String,
        packageId: String? = null,
        startTime: Long,
        endTime: Long?,
        limit: Int?
    ): List<ProgramAiring>

    suspend fun getProgramAiringsByStationCatalogId(
        profileId: String,
        stationCatalogId: String,
        startTime: Long,
        endTime: Long?,
        limit: Int?
    ): List<ProgramAiring>
}
