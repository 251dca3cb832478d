/*
 * Reads stations for a profile from the stations cache page by page, joins the pages into one
 * list, and can filter the result by genre. A system property turns paging on or off. With paging
 * on, pages hold 50 stations when a program window is given and 450 when none is given. With
 * paging off, one request of up to 1,000,000 stations is made. Genre matching is a
 * case-insensitive substring test on station genres, genre ranks and the program airing now.
 */
package com.amazon.livetv.livedeviceservice.repositories

import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.livetv.livedeviceservice.model.StationPagingRef
import com.amazon.livetv.livedeviceservice.model.StationRank
import com.amazon.livetv.livedeviceservice.model.StationRef
import com.amazon.tv.livetv.utils.SystemProperties

import java.time.Instant

import kotlin.time.Duration.Companion.minutes

class StationRepository(private val liveDeviceServiceStationsCache: LiveDeviceServiceStationsCache) : IStationRepository {
    fun getStationsByGenre(profileId: String, genres: EpgGenres): List<Station> {
        val searchGenre = genres.value

        val currentTimestamp = Instant.now()
        // Uses a one-minute window starting now with no program limit, so each station's programs
        // cover what is airing at this moment.
        return getAllStations(
            profileId,
            ProgramWindow(start = currentTimestamp, duration = 1.minutes, limit = Int.MAX_VALUE),
        ).filter { station ->
            when {
                // A station is tested when it has no ranks, no genres, or at least one program; a
                // station with ranks and genres but no programs is dropped without a test.
                station.stationRanks.isNullOrEmpty() -> matchesGenre(station, searchGenre)

                station.genres.isNullOrEmpty() -> matchesGenre(station, searchGenre)

                station.programs.isNullOrEmpty().not() -> matchesGenre(station, searchGenre)

                else -> false
            }
        }
    }

    override fun getByTifIds(profileId: String, tifStationIds: List<TifStationId>, window: ProgramWindow?): List<Station> {
        return getStations(
            profileId,
            StationList.Explicit(tifStationIds.map { StationRef.ContentRef(it.id.toString(), null) }),
            window,
        )
    }

    override fun getAllStations(profileId: String, window: ProgramWindow?): List<Station> =
        getStations(
            profileId,
            StationList.All(StationFilter.None),
            window,
        )

    /**
     * Requests offsets 0, pageSize, 2*pageSize and so on until a page comes back shorter than
     * pageSize. With 120 stations and a window, that is pages of 50, 50 and 20. With exactly 100,
     * a fourth request returns 0 and ends the loop.
     */
    fun getStations(
        profileId: String,
        list: StationList,
        window: ProgramWindow?,
    ): List<Station> {
        val pageSize = if (isPagingEnabled()) {
            if (window != null) {
                DEFAULT_PER_PAGE
            } else {
                MAX_PER_PAGE
            }
        } else {
            UNPAGED_PAGE_SIZE
        }
        var hasNext = true
        var page = 0
        var totalStations = mutableListOf<Station>()

        while (hasNext) {
            val station =
                liveDeviceServiceStationsCache.getStations(
                    profileId,
                    list,
                    StationPage(
                        stationPagingRef = StationPagingRef.First,
                        offset = page * pageSize,
                        count = pageSize,
                    ),
                    window = window,
                )

            totalStations = totalStations.apply {
                addAll(station)
            }

            if (station.size < pageSize) {
                hasNext = false
            } else {
                page++
            }
        }
        return totalStations
    }

    fun clear() {
        liveDeviceServiceStationsCache.clear()
    }

    /**
     * Read on every call; if the property is not set, paging is off.
     */
    private fun isPagingEnabled() = SystemProperties.getBoolean(LDS_PAGING_ENABLED, false)

    private fun matchesGenre(station: Station, searchGenre: String) =
        hasStationGenre(station, searchGenre) ||
                hasStationRankGenre(station, searchGenre) ||
                hasProgramGenre(station, searchGenre)

    private fun hasStationRankGenre(station: Station, searchGenre: String): Boolean {
        return station.stationRanks.any { rank ->
            (rank as? StationRank.Genre)?.let {
                // contains with ignoreCase already covers the equals case, so "news" matches a
                // "Local News" rank.
                it.genreType.equals(searchGenre, ignoreCase = true) ||
                        it.genreType.contains(searchGenre, ignoreCase = true)
            } ?: false
        }
    }

    private fun hasStationGenre(station: Station, searchGenre: String): Boolean {
        // Null station genres count as no match.
        return station.genres?.any { genre ->
            genre.equals(searchGenre, true) ||
                    genre.contains(searchGenre, true)
        } ?: false
    }

    private fun hasProgramGenre(station: Station, searchGenre: String): Boolean {
        // Only the first program is checked, and only while now lies between its start and end.
        val currentProgram = station.programs.firstOrNull()
        val currentTimeMillis = System.currentTimeMillis()

        return currentProgram?.let {
            val isCurrentlyAiring = isCurrentlyAiring(
                startTime = it.startTime.toEpochMilli(),
                endTime = it.endTime.toEpochMilli(),
                currentTime = currentTimeMillis,
            )

            isCurrentlyAiring && it.genres.any { genre ->
                genre.equals(searchGenre, true) ||
                        genre.contains(searchGenre, true)
            }
        } ?: false
    }

    /**
     * Both bounds are inclusive, so a program that ends exactly now still counts as airing.
     */
    private fun isCurrentlyAiring(startTime: Long, endTime: Long, currentTime: Long) = startTime <= currentTime && currentTime <= endTime

    companion object {
        private const val LDS_PAGING_ENABLED = "persist.gordon.ldspaging"
        private const val DEFAULT_PER_PAGE = 50
        /**
         * Used when no program window is given.
         */
        private const val MAX_PER_PAGE = 450

        // Page size used when paging is disabled, large enough to fetch everything in one request
        private const val UNPAGED_PAGE_SIZE = 1_000_000
    }
}
