/*
 * Keeps two size-bounded, time-expiring Guava loading caches in front of a station data source,
 * one for station lists and one for station counts, whose loaders block on the data source's
 * suspending calls. getStations builds a request key, first widening a window whose start has a
 * nonzero nanosecond part to an hour-aligned window with no limit, so such requests land on one
 * entry. It then trims each cached station's programs back to the caller's own window and limit.
 * The nested request classes are the cache keys, so their equals and hashCode decide when entries
 * are shared, and clear empties both caches.
 */
package com.amazon.livetv.livedeviceservice.cache

import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.tv.livetv.utils.logError
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import kotlinx.coroutines.runBlocking
import java.time.temporal.ChronoUnit
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

class LiveDeviceServiceStationsCache(private val stationDataSource: LDSStationDataSource) {
    /**
     * Shared by both caches but read with different units: hours for station lists, seconds for
     * station counts.
     */
    private val ttl = 8L
    private val maxStationsSize = 1000L
    private val maxStationCountsSize = 1000L

    private val stationsCache: LoadingCache<StationsCacheRequest, StationsCacheResponse> = CacheBuilder.newBuilder()
        .maximumSize(maxStationsSize)
        .expireAfterWrite(ttl, TimeUnit.HOURS)
        .build(object : CacheLoader<StationsCacheRequest, StationsCacheResponse>() {
            // Runs on a cache miss; runBlocking holds the calling thread until the data source
            // returns, and Guava makes other callers of the same key wait for this one load
            // instead of starting their own.
            override fun load(key: StationsCacheRequest): StationsCacheResponse {
                return runBlocking {
                    StationsCacheResponse(stationDataSource.getStations(
                        key.profileId,
                        key.stationList,
                        key.stationPage,
                        key.window
                    ))
                }
            }
        })

    private val stationCountCache: LoadingCache<StationCountsCacheRequest, StationCountsCacheResponse> = CacheBuilder.newBuilder()
        .maximumSize(maxStationCountsSize)
        .expireAfterWrite(ttl, TimeUnit.SECONDS)
        .build(object : CacheLoader<StationCountsCacheRequest, StationCountsCacheResponse>() {
            override fun load(key: StationCountsCacheRequest): StationCountsCacheResponse {
                return runBlocking {
                    StationCountsCacheResponse(stationDataSource.getStationCounts(
                        key.profileId,
                        key.stationFilters,
                        key.maxCount
                    ))
                }
            }
        })

    fun getStations(
        profileId: String,
        stationList: StationList,
        stationPage: StationPage,
        window: ProgramWindow?
    ): List<Station> {
        // Widen a window with sub-second start to whole hours so it can share cache entries
        val adjustedWindow = window?.let {
            // Example: start 10:23:45.5, duration 2h, limit 5 becomes start 10:00, duration 3h,
            // limit Int.MAX_VALUE; truncation moves the start back by under an hour, so the extra
            // hour keeps the old end 12:23:45.5 inside the new 13:00 end.
            if (window.start.nano != 0) {
                ProgramWindow(
                    window.start.truncatedTo(ChronoUnit.HOURS),
                    window.duration + 1.toDuration(DurationUnit.HOURS),
                    Int.MAX_VALUE)
            } else {
                // A start with zero nanoseconds keeps the caller's window, so the lookup uses it
                // unchanged and the result is returned without trimming.
                null
            }
        }

        val cacheRequest = StationsCacheRequest(
            profileId,
            stationList,
            stationPage,
            adjustedWindow ?: window
        )

        val stats = stationsCache.stats()
        // Cache stats summary; built but not logged
        val statsMessage = { "GetStations Cache stats - Hit Rate: ${stats.hitRate()}, Load Penalty: ${stats.averageLoadPenalty()} nanoseconds, Eviction Count: ${stats.evictionCount()}, Aggregated Request Time to LDS: ${stats.totalLoadTime()} nanoseconds" }

        // Guava wraps checked loader failures in ExecutionException, which is logged and rethrown;
        // unchecked ones arrive as UncheckedExecutionException and pass this handler untouched.
        val response = try {
            stationsCache[cacheRequest]
        } catch (e: ExecutionException) {
            logError(e) { "Error when retrieving from LDS's Station Cache: ${e.message}" }
            throw e
        }

        // Both must be non-null, since the cached entry covers the widened window with no limit.
        // Each station is copied with only the programs overlapping the caller's window, bounds
        // inclusive, keeping the first window.limit of them in stored order. With the example
        // above, a program 9:30–10:30 is kept and one starting 12:30 is dropped.
        return if (adjustedWindow != null && window != null) {
            response.stations.map { station ->
                station.copy(
                    programs = station.programs.asSequence().filter { program ->
                        program.endTime >= window.start
                        && program.startTime <= window.start.plus(window.duration.toJavaDuration())
                    }.take(window.limit).toList().toTypedArray()
                )
            }
        } else {
            response.stations
        }
    }

    fun clear() {
        // Empties both caches so the next request for any key reloads from the data source.
        stationsCache.invalidateAll()
        stationCountCache.invalidateAll()
    }

    /**
     * Key for the station cache: two requests share an entry only when profile, list, page and
     * window all compare equal, so the window widening in getStations is what lets nearby windows
     * collide; a null window hashes as 0.
     */
    class StationsCacheRequest(
        val profileId: String,
        val stationList: StationList,
        val stationPage: StationPage,
        val window: ProgramWindow?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationsCacheRequest) return false

            if (profileId != other.profileId) return false
            if (stationList != other.stationList) return false
            if (stationPage != other.stationPage) return false
            if (window != other.window) return false

            return true
        }

        override fun hashCode(): Int {
            var result = profileId.hashCode()
            result = 31 * result + stationList.hashCode()
            result = 31 * result + stationPage.hashCode()
            result = 31 * result + (window?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "StationsCacheRequest(profileId=$profileId, stationList=$stationList, stationPage=$stationPage, window=$window)"
        }
    }

    /**
     * Value held by the station cache; two responses are equal when their station lists are equal.
     */
    class StationsCacheResponse(val stations: List<Station>): CacheResponse<List<Station>>(stations) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationsCacheResponse) return false

            if (stations != other.stations) return false

            return true
        }

        override fun hashCode(): Int {
            return stations.hashCode()
        }

        override fun toString(): String {
            return "StationsCacheResponse(stations=$stations)"
        }
    }

    /**
     * Key for the count cache; the filter list is compared element by element in order, so the
     * same filters in another order miss the cache and load again.
     */
    class StationCountsCacheRequest(
        val profileId: String,
        val stationFilters: List<StationFilter>,
        val maxCount: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationCountsCacheRequest) return false

            if (profileId != other.profileId) return false
            if (stationFilters != other.stationFilters) return false
            if (maxCount != other.maxCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = profileId.hashCode()
            result = 31 * result + stationFilters.hashCode()
            result = 31 * result + maxCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "StationCountsCacheRequest(profileId=$profileId, stationFilters=$stationFilters, maxCount=$maxCount)"
        }
    }

    /**
     * Value held by the count cache; equality and hash come from the list of counts.
     */
    class StationCountsCacheResponse(private val stationCounts: List<Int>): CacheResponse<List<Int>>(stationCounts) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationCountsCacheResponse) return false

            if (stationCounts != other.stationCounts) return false

            return true
        }

        override fun hashCode(): Int {
            return stationCounts.hashCode()
        }

        override fun toString(): String {
            return "StationCountsCacheResponse(stationCounts=$stationCounts)"
        }
    }
}
