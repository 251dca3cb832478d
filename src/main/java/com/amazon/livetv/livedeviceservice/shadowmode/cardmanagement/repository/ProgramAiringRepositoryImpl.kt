/*
 * Fetches program airings either straight from a data source by station, or through a stations
 * cache that returns stations with their programs attached. Every method turns its
 * epoch-millisecond start and optional end into a ProgramWindow through makeProgramWindow, which
 * fills gaps with a six-hour span and an Int.MAX_VALUE limit. The two cache-backed lookups share
 * one flow. They ask for the first page of up to 100 matching stations, warn when more than one or
 * none come back, and turn the first station's programs into ProgramAiring values paired with that
 * station.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository

import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache
import com.amazon.livetv.livedeviceservice.datasource.ProgramAiringDataSource
import com.amazon.livetv.livedeviceservice.model.ProgramAiring
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.livetv.livedeviceservice.model.StationPagingRef
import com.amazon.livetv.livedeviceservice.model.StationRef
import com.amazon.tv.livetv.utils.logWarning
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds

class ProgramAiringRepositoryImpl(
        private val programAiringDataSource: ProgramAiringDataSource,
        private val ldsStationsCache: LiveDeviceServiceStationsCache
) : ProgramAiringRepository {
    companion object {
        /**
         * Used whenever endTime is null; makeProgramWindow logs a warning each time this fallback
         * applies.
         */
        private val DEFAULT_WINDOW_DURATION = 6.hours
    }

    /**
     * Bypasses the stations cache: accountId is sent to the data source as its catalogId, and the
     * window length is endTime minus startTime, so 1_000 to 3_601_000 ms gives one hour.
     */
    override suspend fun getProgramAirings(
            accountId: String,
            stationId: String,
            startTime: Long,
            endTime: Long?,
            limit: Int
    ): List<ProgramAiring> =
            programAiringDataSource.getProgramAirings(
                    catalogId = accountId,
                    stationId = stationId,
                    window =
                            makeProgramWindow(
                                    startTime,
                                    endTime?.let { (it - startTime).milliseconds },
                                    limit
                            )
            )

    override suspend fun getProgramAiringsByTifId(
            accountId: String,
            contentId: String,
            packageId: String?,
            startTime: Long,
            endTime: Long?,
            limit: Int?
    ): List<ProgramAiring> {
        // The station is matched by contentId together with packageId, and a null packageId is put
        // into the ContentRef as it is.
        val stationRef = StationRef.ContentRef(contentId, packageId)
        // limit is passed on unchanged, so a null limit reaches makeProgramWindow, which warns and
        // uses Int.MAX_VALUE instead.
        val stations =
                ldsStationsCache.getStations(
                        accountId,
                        StationList.All(StationFilter.StationRefs(arrayOf(stationRef))),
                        StationPage(StationPagingRef.First, offset = 0, count = 100),
                        makeProgramWindow(
                                startTime,
                                endTime?.let { (it - startTime).milliseconds },
                                limit
                        )
                )

        // More than one match is only logged; the code still uses the first station, and the other
        // stations' programs are dropped.
        if (stations.size > 1) {
            logWarning {
                "More than 1 stations were returned from LDS with the given" +
                        " contentId:$contentId, packageId: $packageId, startTime: $startTime, " +
                        "endTime: $endTime"
            }
        }

        if (stations.isEmpty()) {
            logWarning {
                "Zero stations were returned from LDS with the given" +
                        " contentId:$contentId, packageId: $packageId, startTime: $startTime, " +
                        "endTime: $endTime"
            }
            return emptyList()
        }

        // A station with no programs in the window also yields an empty list, but with its own
        // warning, so it can be told apart from finding no station.
        if (stations.first().programs.isEmpty()) {
            logWarning {
                "Zero programs were found for the station:" +
                        "${stations.first().displayName} with the given" +
                        " contentId: $contentId,packageId: $packageId," +
                        " startTime: $startTime, endTime: $endTime"
            }
            return emptyList()
        }

        // Each program becomes one ProgramAiring paired with the same first station, in the order
        // of that station's program list.
        return stations.first().programs.map { ProgramAiring(it, stations.first()) }
    }

    override suspend fun getProgramAiringsByStationCatalogId(
            accountId: String,
            stationCatalogId: String,
            startTime: Long,
            endTime: Long?,
            limit: Int?
    ): List<ProgramAiring> {
        // Unlike the TIF lookup, a null limit is replaced by Int.MAX_VALUE before
        // makeProgramWindow is called, so its null-limit warning never fires from this path.
        val stations =
                ldsStationsCache.getStations(
                        accountId,
                        StationList.All(StationFilter.CatalogId(arrayOf(stationCatalogId))),
                        StationPage(StationPagingRef.First, offset = 0, count = 100),
                        makeProgramWindow(
                                startTime,
                                endTime?.let { (it - startTime).milliseconds },
                                limit ?: Int.MAX_VALUE
                        )
                )

        // Follows the same first-station rule as getProgramAiringsByTifId: extra matches are
        // logged, not merged.
        if (stations.size > 1) {
            logWarning {
                "More than 1 stations were returned from LDS with " +
                        "the given stationCatalogId:$stationCatalogId, startTime: $startTime, " +
                        "endTime: $endTime"
            }
        }

        if (stations.isEmpty()) {
            logWarning {
                "Zero stations were returned from LDS with " +
                        "the given stationCatalogId:$stationCatalogId" +
                        ", startTime: $startTime, endTime: $endTime"
            }
            return emptyList()
        }

        if (stations.first().programs.isEmpty()) {
            logWarning {
                "Zero programs were found for the station:" +
                        "${stations.first().displayName} with the given" +
                        " stationCatalogId: \$$stationCatalogId, startTime: $startTime," +
                        " endTime: $endTime"
            }
            return emptyList()
        }

        return stations.first().programs.map { ProgramAiring(it, stations.first()) }
    }

    /**
     * Logs one warning for each missing value before applying the defaults. For example, startTime
     * 0 with a null duration and a null limit gives a window that starts at the epoch, lasts six
     * hours and has a limit of Int.MAX_VALUE.
     */
    private fun makeProgramWindow(startTime: Long, duration: Duration?, limit: Int?): ProgramWindow {
        if (duration == null) {
            logWarning {
                "ProgramAiringRepository duration is null, fallback to default of " +
                        "${DEFAULT_WINDOW_DURATION.inWholeHours} hours"
            }
        }

        if (limit == null) {
            logWarning {
                "ProgramAiringRepository limit is null, fallback to default of max integer value"
            }
        }

        return ProgramWindow(
                start = Instant.ofEpochMilli(startTime),
                duration = duration ?: DEFAULT_WINDOW_DURATION,
                limit = limit ?: Int.MAX_VALUE
        )
    }
}
