/*
 * Builds lists of recommended stations for the active profile from a station data source, and
 * writes a station's favorite flag back to it. The public getRecommendations picks a private fetch
 * path from the kind of StationList it gets. Each path wraps a call to getRecommendedStations in a
 * trace section, and that call asks for the first page of up to numRecommendations stations with a
 * program window starting now. The recents path tops up a short recent list with on-now stations
 * it does not already hold. Both public methods need an active profile, whose id is used as the
 * catalog id, and return an empty list or false when there is none.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import androidx.core.os.TraceCompat
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource
import com.amazon.livetv.livedeviceservice.datasource.GCSStationDataSource
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationGroupFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.livetv.livedeviceservice.model.StationPagingRef
import com.amazon.livetv.livedeviceservice.model.StationRef
import com.amazon.livetv.livedeviceservice.model.UserCustomization
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.time.Instant
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

/**
 * A [RecommendationRowRepository] that retrieves data from the [com.amazon.livetv.livedeviceservice.datasource.GCSStationDataSource].
 * Stations are retrieved within a given time frame and expect the caller to provide the station list.
 */
class RecommendationRowRepositoryImpl(
    private val datasource: GCSStationDataSource,
    private val profileDataSource: AmazonProfileDataSource,
) : RecommendationRowRepository {

    companion object {
        /**
         * Converting to milliseconds and back still gives a three-hour Duration, which is the
         * window length passed to every station query.
         */
        private val THREE_HOURS_IN_MILLIS = 3.hours.toLong(DurationUnit.MILLISECONDS).milliseconds
        /**
         * A provider row whose package id is in this list comes back empty without querying the
         * data source.
         */
        private val providerBlocklist =
            listOf("com.plexapp.android", "com.redbull.rbtv", "com.xumo.xumo.tv",
                "com.haystack.android")
    }

    /**
     * Unfiltered All lists and RecentsRow both take the recents-with-backfill path. Among filtered
     * All lists only the "favorite" category is served. Any other list throws NotImplementedError
     * to the caller, while a missing profile yields an empty list and an error log instead.
     */
    override suspend fun getRecommendations(
        numRecommendations: Int,
        list: StationList,
    ): List<Station> =
        profileDataSource.activeProfile
            ?.let { activeProfile ->
                when (list) {
                    is StationList.All -> {
                        when {
                            list.filter is StationFilter.None -> {
                                getRecommendations(activeProfile.profileId, numRecommendations)
                            }
                            // The category must equal "favorite" exactly, and the string
                            // comparison is case-sensitive. getFavoritesRecommendations builds the
                            // same filter shape to query the source.
                            list.filter is StationFilter.Group && (list.filter as StationFilter.Group).stationGroupFilter is StationGroupFilter.Category && ((list.filter as StationFilter.Group).stationGroupFilter as StationGroupFilter.Category).category == "favorite" -> {
                                getFavoritesRecommendations(activeProfile.profileId, numRecommendations)
                            }
                            else -> throw NotImplementedError("$list recommendations not implemented yet")
                        }
                    }
                    // RecentsRow is matched by equality rather than by type, so the same path also
                    // serves the recents row.
                    StationList.RecentsRow -> getRecommendations(activeProfile.profileId, numRecommendations)
                    is StationList.GenreRow -> getGenreRecommendations(activeProfile.profileId, numRecommendations, list)
                    is StationList.ProviderRow -> getProviderRecommendations(activeProfile.profileId, numRecommendations, list)
                    else -> throw NotImplementedError("$list recommendations not implemented yet")
                }
            }
            ?: emptyList<Station>().also { logError { "Unable to retrieve recommendations; no active profile found." } }


    /**
     * Only the favorite flag is sent, for this single station; hidden, locked and recent are left
     * null. The result is whatever the data source returns. Only UnsupportedOperationException is
     * turned into false, so other exceptions reach the caller. The finally block still closes the
     * trace section in every case.
     */
    override suspend fun applyStationCustomizations(
        station: Station,
        customization: RecommendedStationCustomization,
    ): Boolean {
        logInfo { "updateCustomizations" }
        TraceCompat.beginSection("RecommendationRowRepository.applyStationCustomizations")
        return try {
            profileDataSource.activeProfile
                ?.let { activeProfile ->
                    val userCustomization =
                        UserCustomization.StationCustomization(
                            stationList = StationList.Explicit(stationRefs = listOf(StationRef.StationId(station.stationId))),
                            favorite = customization.favorite,
                            hidden = null,
                            locked = null,
                            recent = null,
                        )

                    try {
                        datasource.applyCustomizations(activeProfile.profileId, userCustomization)
                    } catch (e: UnsupportedOperationException) {
                        logError { "Failed to apply customizations for ${station.stationId}: ${e.message}" }
                        false
                    }
                }
                ?: false.also { logError { "Unable to apply customization; no active profile found." } }
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * The recent stations are fetched first and then padded with on-now stations up to
     * numRecommendations, so the result can be shorter only when both sources run short.
     */
    private suspend fun getRecommendations(profileId: String, numRecommendations: Int) = run {
        logInfo { "Fetching recommendations" }

        TraceCompat.beginSection("RecommendationRowRepository.getRecommendations")

        try {
            backFillOnNowStations(
                profileId = profileId,
                stations = getRecentStations(profileId = profileId,
                    numRecommendations = numRecommendations),
                numRecommendations = numRecommendations
            )
                .also { logInfo { "Fetched ${it.size} recommendations" } }
        } finally {
            TraceCompat.endSection()
        }
    }

    private suspend fun getRecentStations(profileId: String, numRecommendations: Int) = run {
        TraceCompat.beginSection("RecommendationRowRepository.getRecentStations")

        try {
            getRecommendedStations(datasource, profileId, numRecommendations,
                StationList.RecentsRow)
                .also { logInfo { "Requested $numRecommendations and received ${it.size} Recent stations" } }
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * Example: numRecommendations is 5 and 2 recent stations come back, so 3 are needed. Five
     * on-now stations are requested, and one of them repeats a recent id. Four remain, the first 3
     * are appended, and the result has 5 stations with the recent ones first.
     */
    private suspend fun backFillOnNowStations(
        profileId: String,
        stations: List<Station>,
        numRecommendations: Int
    ): List<Station> =
        if (stations.size >= numRecommendations) {
            stations
        } else {
            // This is always positive here because the branch runs only when fewer than
            // numRecommendations stations came back.
            val stationsNeeded: Int = numRecommendations - stations.size

            // The ids go into a set so that each on-now station is checked for duplicates by id,
            // not by object equality.
            val stationIds = stations.map { stationRes -> stationRes.stationId }.toSet()

            // On Now stations not already among the recent stations
            val onNowStations = getOnNowStations(profileId, numRecommendations)
                .filter { !stationIds.contains(it.stationId) }

            // coerceAtMost keeps subList in range when fewer on-now stations remain than are
            // needed; in that case the result is simply shorter.
            stations + onNowStations.subList(fromIndex = 0, toIndex = stationsNeeded.coerceAtMost(onNowStations.size))
        }

    private suspend fun getOnNowStations(profileId: String, numRecommendations: Int) = run {
        TraceCompat.beginSection("RecommendationRowRepository.getOnNowStations")

        try {
            getRecommendedStations(datasource, profileId, numRecommendations, StationList.OnNowRow)
                .also { logInfo { "Requested $numRecommendations and received ${it.size} On Now stations" } }
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * The favorites list is rebuilt here with the same category filter that getRecommendations
     * matched, rather than passing the caller's list through.
     */
    private suspend fun getFavoritesRecommendations(profileId: String, numRecommendations: Int) = run {
        TraceCompat.beginSection("RecommendationRowRepository.getFavoritesRecommendations")

        try {
            getRecommendedStations(
                datasource, profileId, numRecommendations,
                StationList.All(StationFilter.Group(StationGroupFilter.Category("favorite")))
            )
                .also { logInfo { "Requested $numRecommendations and received ${it.size} Favorites recommendations" } }
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * The caller's GenreRow is passed to the source unchanged, so the genre selection comes from
     * that list object.
     */
    private suspend fun getGenreRecommendations(profileId: String, numRecommendations: Int, genre: StationList.GenreRow) = run {
        TraceCompat.beginSection("RecommendationRowRepository.getGenreRecommendations")

        try {
            getRecommendedStations(datasource, profileId, numRecommendations, genre)
                .also { logInfo { "Requested $numRecommendations and received ${it.size} Genre recommendations" } }
        } finally {
            TraceCompat.endSection()
        }
    }

    private suspend fun getProviderRecommendations(profileId: String, numRecommendations: Int, provider: StationList.ProviderRow) = run {
        TraceCompat.beginSection("RecommendationRowRepository.getProviderRecommendations")

        try {
            when {
                // The blocklist is checked before any query, so a blocklisted provider costs no
                // call to the data source.
                providerBlocklist.contains(provider.packageId) -> {
                    logInfo { "Returning no stations for blocklisted provider with package: ${provider.packageId}" }
                    emptyList()
                }
                else -> {
                    getRecommendedStations(datasource, profileId, numRecommendations, provider)
                        .also { logInfo { "Requested $numRecommendations and received ${it.size} Provider recommendations" } }
                }
            }
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * Every query asks for the first page at offset 0, with count set to numRecommendations. The
     * source may return fewer stations, which the callers log and backFillOnNowStations handles.
     */
    private suspend fun getRecommendedStations(
        source: IStationDataSource,
        profileId: String,
        numRecommendations: Int,
        stationList: StationList,
    ): List<Station> = run {
        val page: StationPage =
            StationPage(
                stationPagingRef = StationPagingRef.First,
                offset = 0,
                count = numRecommendations
            )

        source.getStations(
            catalogId = profileId,
            list = stationList,
            page = page,
            window = ProgramWindow(Instant.now(), THREE_HOURS_IN_MILLIS, Int.MAX_VALUE),
        )
    }
}
