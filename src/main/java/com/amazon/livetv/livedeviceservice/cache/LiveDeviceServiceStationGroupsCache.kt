/*
 * Caches station groups per profile in a Guava LoadingCache, fetching a missing profile from
 * StationsGroupDataSource with no station filter. At most 100 entries are kept, each expiring
 * eight hours after it is written, and the recorded stats feed a debug log on every lookup. A load
 * blocks the calling thread with runBlocking while the suspend data source call runs.
 */
package com.amazon.livetv.livedeviceservice.cache

import com.amazon.livetv.livedeviceservice.datasource.StationsGroupDataSource
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

class LiveDeviceServiceStationGroupsCache(
    private val stationsGroupDataSource: StationsGroupDataSource
) {
    private val ttl = 8L
    private val maxSize = 100L

    private val cache =
        CacheBuilder.newBuilder()
            .maximumSize(maxSize)
            .expireAfterWrite(ttl, TimeUnit.HOURS)
            .recordStats()
            .build(
                object : CacheLoader<StationsGroupsCacheRequest, StationsGroupsCacheResponse>() {
                    override fun load(key: StationsGroupsCacheRequest): StationsGroupsCacheResponse {
                        return runBlocking {
                            val response =
                                stationsGroupDataSource.getStationGroups(
                                    catalogId = key.profileId,
                                    filter = StationFilter.None
                                )
                            // timeToLive stores the same 8 with no unit; actual expiry comes only
                            // from expireAfterWrite.
                            StationsGroupsCacheResponse(response, ttl)
                        }
                    }
                }
            )

    fun clear() {
        cache.invalidateAll()
    }

    fun getStationGroups(profileId: String): List<StationGroup> {
        val request = StationsGroupsCacheRequest(profileId)
        // Stats are read before the lookup, so the logged figures leave out this call.
        cache.stats().let {
            logDebug {
                "GetStationGroups Cache stats - " +
                    "Hit Rate: ${it.hitRate()}, " +
                    "Load Penalty: ${it.averageLoadPenalty()} nanoseconds, " +
                    "Eviction Count: ${it.evictionCount()}, " +
                    "Aggregated Request Time to LDS: ${it.totalLoadTime()} nanoseconds"
            }
        }
        // Guava wraps only checked exceptions from load in ExecutionException; a RuntimeException
        // arrives as UncheckedExecutionException and passes here without being logged.
        return try {
            cache.get(request).res
        } catch (ex: ExecutionException) {
            logError(ex) { "Error when retrieving from LDS's StationGroup Cache: ${ex.message}" }
            throw ex
        }
    }

    /**
     * Data class equality on profileId makes two requests for the same profile share one entry.
     */
    data class StationsGroupsCacheRequest(
        val profileId: String
    )

    data class StationsGroupsCacheResponse(
        val res: List<StationGroup>,
        val timeToLive: Long
    ) : CacheResponse<List<StationGroup>>(res)
}
