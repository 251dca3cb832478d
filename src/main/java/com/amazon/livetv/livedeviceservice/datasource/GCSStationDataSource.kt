/*
 * Serves live TV stations and their program lineups through IStationDataSource by reading station
 * entities from the content-service side and converting them into the device-service Station and
 * Program models. getStations first resolves the requested StationList into an ordered entity list
 * through getGcsStations and cuts one page out of it. It then fetches each page station's programs
 * concurrently before converting the stations. Programs come in two steps: a lineup request yields
 * program URIs, then each URI is requested on its own and mapped by convertToLdsProgram.
 * applyCustomizations writes favorite, hidden and recent changes into UserStationPreference rows
 * and tells the content service when tags change, while station lookups and program requests
 * report latency and count metrics to MetricRepository.
 */
package com.amazon.livetv.livedeviceservice.datasource

import androidx.core.os.TraceCompat
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramEventList
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.awaitRequest
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.livetv.livedeviceservice.model.StationGroupFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.livetv.livedeviceservice.model.StationPagingRef
import com.amazon.livetv.livedeviceservice.model.StationRef
import com.amazon.livetv.livedeviceservice.model.UserCustomization
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.livetv.cardmanagement.CardProducer
import com.amazon.tv.livetv.metrics.model.GCSFacadeAverageStationReturned
import com.amazon.tv.livetv.metrics.model.GCSFacadeGetProgramLatency
import com.amazon.tv.livetv.metrics.model.GCSFacadeGetStationLatency
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.SourceName
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import dagger.Lazy
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import com.amazon.livetv.contentservice.station.Station as StationEntity

/**
 * Dependencies held as dagger.Lazy are resolved through get() at the point of use, so the use
 * case, registries and DAO are not created until a request first needs them.
 */
class GCSStationDataSource(
    private val sortOnNowRowStationUseCase: dagger.Lazy<SortOnNowRowStationUseCase>,
    private val providerRegistry: dagger.Lazy<IProviderRegistry>,
    private val stationRegistry: dagger.Lazy<StationRegistry>,
    private val liveTvContentServiceClient: LiveTvContentServiceClient,
    private val metricRepository: MetricRepository,
    private val _latencyTimeProvider: Lazy<LatencyTimeProvider>,
    private val userStationPreferenceDao: dagger.Lazy<UserStationPreferenceDao>
) :
    IStationDataSource {
    /**
     * Resolves the lazy provider on every access; dagger.Lazy returns the same instance after the
     * first get, so the start and end readings of one measurement come from one provider.
     */
    private val latencyTimeProvider: LatencyTimeProvider
        get() = _latencyTimeProvider.get()

    /**
     * Copies one ProgramAiring into the device-service Program. Epoch-millisecond start and end
     * become Instant values, and attributes, genres and rating are reduced to their value strings.
     * Every nullable text or number field falls back to an empty string, so a missing season
     * number becomes "" rather than null.
     */
    private fun convertToLdsProgram(programAiring: ProgramAiring): Program {
        return Program(
            programId = programAiring.programId,
            startTime = Instant.ofEpochMilli(programAiring.startTime),
            endTime = Instant.ofEpochMilli(programAiring.endTime),
            attributes = programAiring.attributes.map { it.value }.toTypedArray(),
            backgroundUrl = programAiring.backgroundImageUrl ?: "",
            widescreenUrl = programAiring.posterImageUrl ?: "",
            longDescription = programAiring.longDescription,
            shortDescription = programAiring.shortDescription,
            genres = programAiring.genres.map { it.value }.toTypedArray(),
            title = programAiring.title,
            subtitle = programAiring.subtitle ?: "",
            tvRating = programAiring.tvRating?.value ?: "",
            releaseDate = programAiring.releaseDate ?: "",
            releaseYear = programAiring.releaseYear?.toString() ?: "",
            typeId = programAiring.typeId ?: "",
            showId = programAiring.showId ?: "",
            seasonId = programAiring.seasonId ?: "",
            seasonNumber = programAiring.seasonNumber?.toString() ?: "",
            episodeNumber = programAiring.episodeNumber?.toString() ?: "",
            isEndTimeExtendible = programAiring.isEndTimeExtendible
        )
    }

    /**
     * Map a GCS Station to an LDS Station
     */
    fun convertToLdsStation(station: StationEntity, programs: Array<Program>): Station {
        // Every station gets its own placeholder group built only from its package name; no group
        // lookup happens here.
        val stubbedStationGroup: StationGroup = createStubbedStationGroup(station.packageName)
        // stationId and contentId are both the station's tifChannelId as text, the form that
        // getStations and the Explicit list compare against after toLong. The logo prefers
        // enhancedLogoUrl, then availableLogoUrl, then localLogoPath. Attributes list the user's
        // preference tags before the station's own attributes. recentTime comes from the
        // preference's lastTuneTime, so a value of 0 maps to the epoch instant.
        return Station(
            stationId = station.tifChannelId.toString(),
            null,
            sourceGroup = stubbedStationGroup,
            displayName = station.displayName ?: "",
            displayNumber = station.displayNumber ?: "",
            logoUrl = station.enhancedLogoUrl ?: station.availableLogoUrl ?: station.localLogoPath,
            genres = station.genres.toTypedArray(),
            attributes = (station.userStationPreference.tags.map { it.value } + station.attributes.map { it.value }).toTypedArray(),
            contentId = station.tifChannelId.toString(),
            playbackInputId = station.playbackInputId,
            playbackChannelUri = station.playbackChannelUri,
            recentTime = Instant.ofEpochMilli(station.userStationPreference.lastTuneTime),
            programs = programs,
            catalogId = station.amazonId,
            playbackDeeplinkUri = station.playbackDeepLinkUri,
            barkerId = station.barkerChannelId.toString(),
            stationRanks = emptyArray(),
            channelType = station.channelType,
            serviceType = station.serviceType,
            originalNetworkId = station.originalNetworkId,
            serviceId = station.serviceId,
            tsId = station.tsid.toString(),
            svlId = station.svlId,
            localLogoPath = station.localLogoPath,
            tifDisplayName = station.tifName
        )
    }

    /**
     * Fetches the programs airing on one station in the given window; a null window means the
     * caller wants stations without programs, so no request is made.
     */
    private suspend fun getGcsProgramsByStationId(
        station: StationEntity,
        programWindow: ProgramWindow?
    ): Array<Program> {
        // The trace section is closed in finally so it ends on every path, including the early
        // returns and any exception from the client.
        TraceCompat.beginSection("GCSStationDataSource.getGcsProgramsByStationId")
        try {
            if (programWindow == null) {
                return emptyArray()
            }
            val start = programWindow.start
            // End of the window in epoch milliseconds: a start of 1,000,000 ms with a two-hour
            // duration (7,200,000 ms) gives 8,200,000 ms.
            val programLineupEndTime =
                start.plusMillis(programWindow.duration.inWholeMilliseconds).toEpochMilli()
            val uri = UriContract.buildStationProgramLineup(
                station.uid,
                start.toEpochMilli(),
                programLineupEndTime,
                programWindow.limit
            )
            val response = liveTvContentServiceClient.awaitRequest(uri)
            // An error response, a null response and any other response type all end in an empty
            // array after a warning, so callers see a station with no programs instead of a
            // failure.
            if (response?.isError == true) {
                logWarning { "Error fetching program for station: ${station.amazonId}" }
            } else if (response is ProgramEventList) {
                // Each event only carries a program URI. Programs are fetched one at a time in
                // event order, and events whose fetch fails or returns the wrong type are dropped
                // by mapNotNull.
                return response.programEvents.mapNotNull { event ->
                    getGcsProgram(station, event.programUri)
                }.toTypedArray()
            } else {
                logWarning { "Response was not a ProgramEventList" }
            }
            return emptyArray()
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * Returns one page of the requested list: stationPagingRef picks the start index, offset is
     * added to it, and count bounds the page size.
     */
    override suspend fun getStations(
        profileId: String,
        stationList: StationList,
        stationPage: StationPage,
        programWindow: ProgramWindow?
    ): List<Station> {
        val stationEntities = getGcsStations(profileId, stationList)

        // First starts at index 0. Explicit starts at the position of the referenced station in
        // the resolved list and throws NoSuchElementException when that station is not in it. Any
        // other paging or station reference kind throws UnsupportedOperationException.
        val from = when (val paging = stationPage.stationPagingRef) {
            is StationPagingRef.First -> 0
            is StationPagingRef.Explicit -> {
                val stationRef = paging.stationRef
                when (stationRef) {
                    is StationRef.StationId -> {
                        // stationId is parsed with toLong, so a non-numeric id throws
                        // NumberFormatException before the search.
                        stationEntities
                            .indexOfFirst { it.tifChannelId == stationRef.stationId.toLong() }
                            .also { fromIndex ->
                                if (fromIndex == -1) {
                                    throw NoSuchElementException(
                                        String.format(
                                            "No station with that id found in the list"
                                        )
                                    )
                                }
                            }
                    }

                    else -> {
                        throw UnsupportedOperationException(
                            String.format(
                                "StationRef not supported %s",
                                stationRef
                            )
                        )
                    }
                }

            }

            else -> {
                throw UnsupportedOperationException(
                    String.format(
                        "StationPagingRef not supported %s",
                        stationPage.stationPagingRef
                    )
                )
            }
        } + stationPage.offset

        // Both bounds are clamped to the list size so subList never runs past the end. With 10
        // stations, a referenced station at index 3 and offset 2, from is 5; a count of 10 then
        // gives until = 5 + min(10, 5) = 10. If from were 12, both bounds become 10 and the page
        // is empty.
        val fromCappedByTotalStations = from.coerceAtMost(stationEntities.size)
        val untilCapped =
            fromCappedByTotalStations + stationPage.count.coerceAtMost(stationEntities.size - fromCappedByTotalStations)

        // Fetch the programs of each station on the page concurrently
        return run {
            // coroutineScope waits for every async child; if one program fetch throws, the others
            // are cancelled and the exception propagates out of getStations. Awaiting the
            // deferreds in list order keeps the page in the resolved station order.
            coroutineScope {
                stationEntities.subList(fromCappedByTotalStations, untilCapped).map { station ->
                    async {
                        convertToLdsStation(station, getGcsProgramsByStationId(station, programWindow))
                    }
                }
            }.map { it.await() }
        }
    }

    /**
     * Applies a station customization to every station in the customization's list for this
     * profile and returns true once all are written; other customization types throw
     * UnsupportedOperationException.
     */
    suspend fun applyCustomizations(
        profileId: String,
        customization: UserCustomization
    ): Boolean {
        return when (customization) {
            is UserCustomization.StationCustomization -> {
                // Uses the same list resolution as getStations, but without paging, so all
                // matching stations are updated.
                val st = getGcsStations(profileId, customization.stationList)
                st.forEach { station ->
                    // create a new UserStationPreference if it does not exist
                    val userStationKey = station.playbackInputId.let {
                        UserStationPreference.Key(
                            UserStationPreference.BaseKey(
                                stationKey = station.stationKey,
                                source = it
                            ), profileId
                        )
                    }
                    // An existing preference found by station key is reused as-is, including its
                    // id; otherwise a fresh preference with this key and the station's hashedKey
                    // is the baseline.
                    val userStationPreference: UserStationPreference =
                        userStationPreferenceDao.get()
                            .queryPreferencesForKey(station.stationKey)
                            ?: UserStationPreference(
                                id = userStationKey,
                                hashedKey = station.hashedKey
                            )

                    // A null value in this map means the customization leaves that tag alone.
                    val tagsMap = mapOf(
                        StationTag.FAVORITE to customization.favorite,
                        StationTag.HIDDEN to customization.hidden
                    )
                    // recent == false clears the last tune time to 0, while null or true keeps it.
                    // Each StationTag takes the map value when set and the existing state
                    // otherwise, and tags absent from the map always carry over unchanged.
                    // Example: existing {HIDDEN} with favorite = true and hidden = null gives
                    // {FAVORITE, HIDDEN}; hidden = false instead gives {FAVORITE}.
                    val copyPreference = UserStationPreference(
                        id = userStationPreference.id,
                        lastTuneTime = if (customization.recent == false) 0L else userStationPreference.lastTuneTime,
                        tags = StationTag.values().filter {
                            tagsMap[it] ?: userStationPreference.tags.contains(it)
                        }.toSet(),
                        hashedKey = userStationPreference.hashedKey,
                    )
                    // Calling GCS to invalidate the station tags only if the tags have changed
                    if (userStationPreference.tags != copyPreference.tags) {
                        // The URI carries the full new tag set for the station's tifChannelId with
                        // the LIVETV source name, not just the changed tags.
                        val uriTagUpdate =
                            UriContract.buildTagUpdateUri(
                                copyPreference.tags,
                                station.tifChannelId,
                                SourceName.LIVETV.sourceName
                            )
                        logInfo { "Invalidate station tags with URI $uriTagUpdate" }
                        // The result of this request is not examined, so a failed invalidation
                        // does not stop the local update below.
                        liveTvContentServiceClient.makeRequest(uriTagUpdate, null)
                    }
                    // The DAO write happens for every station, even when only lastTuneTime changed
                    // or nothing changed at all.
                    userStationPreferenceDao.get()
                        .updatePreferencesForTagsAndRanks(listOf(copyPreference))
                }
                true
            }

            else -> {
                throw UnsupportedOperationException(
                    String.format(
                        "UserCustomization not supported %s",
                        customization
                    )
                )
            }
        }
    }

    /**
     * Resolves a StationList into an ordered entity list for the profile and reports how long that
     * took and how many stations came back, both labelled with the list kind.
     */
    private fun getGcsStations(
        profileId: String,
        stationList: StationList
    ): List<StationEntity> {
        TraceCompat.beginSection("GCSStationDataSource.getGcsStations")
        try {
            // Timing starts before the lookup; if a branch throws, no metrics are reported because
            // the report calls come after the when.
            val requestStartTime = latencyTimeProvider.getNanoTime()
            logInfo { "Fetching stations for $stationList" }
            // OnNowRow, GenreRow and ProviderRow all go through sortAndFilterStations with their
            // own CxFeature and an entitlement predicate; only GenreRow re-sorts the result
            // afterwards.
            val (requestType, stations) = when (stationList) {
                is StationList.OnNowRow -> {
                    "OnNowRow" to sortOnNowRowStationUseCase.get().sortAndFilterStations(
                        CxFeature.ON_NOW_ROW,
                        profileId
                    ) { it.isEntitled }
                }

                is StationList.GenreRow -> {
                    "GenreRow" to sortOnNowRowStationUseCase.get().sortAndFilterStations(
                        CxFeature.GENRE_ROW,
                        profileId
                    ) {
                        // Re-sorts by the rank of the last genre ranking entry whose id equals the
                        // requested genre. Stations without such an entry get 1,000,000 and sort
                        // after ranked ones. sortedWith is stable, so equal ranks keep their
                        // earlier order; ranks 3, none and 1 sort as 1, 3, none.
                        it.isEntitled && it.hasGenre(stationList.genre)
                    }.sortedWith { station1, station2 ->
                        val rank1 = station1.rankingOptions["genre"]
                            ?.lastOrNull { it.id == stationList.genre }?.rank?.toInt()
                            ?: 1000000
                        val rank2 = station2.rankingOptions["genre"]
                            ?.lastOrNull { it.id == stationList.genre }?.rank?.toInt()
                            ?: 1000000
                        compareValues(rank1, rank2)
                    }
                }

                is StationList.ProviderRow -> {
                    "ProviderRow" to sortOnNowRowStationUseCase.get().sortAndFilterStations(
                        CxFeature.EPG_PROVIDER_ROW,
                        profileId
                    ) {
                        // Provider rows keep entitled stations whose playbackInputId names the
                        // requested package and, if given, the qualifier.
                        it.isEntitled && isActualProvider(
                            it.playbackInputId,
                            stationList.packageId,
                            stationList.qualifierId
                        )
                    }
                }

                is StationList.RecentsRow -> {
                    "RecentsRow" to StationUtil.allSortedLastTuned(
                        stationRegistry.get().getStationsForProfile(profileId),
                        false
                    ).filter { it.shouldShowStation() }.let { stationEntities ->
                        val timeBoundary = System.currentTimeMillis() - CardProducer.EXPIRATION_TIME
                        // Keeps the prefix of the list before the first station tuned earlier than
                        // now minus CardProducer.EXPIRATION_TIME, or the whole list when none is
                        // that old. If the third station is the first older one, only two are
                        // returned. The cut relies on the order from allSortedLastTuned, applied
                        // after shouldShowStation filtering.
                        stationEntities.subList(
                            0,
                            stationEntities.indexOfFirst { it.lastTuneTime < timeBoundary }
                                .let { index -> if (index == -1) stationEntities.size else index }
                        )
                    }
                }

                is StationList.Recents -> {
                    "Recents" to StationUtil.allSortedLastTuned(
                        stationRegistry.get().getStationsForProfile(profileId).filter {
                            // Recents filters the profile's stations with the StationFilter first
                            // and only then orders them by last tune time.
                            doesStationMatchFilter(stationList.filter)(it)
                        },
                        false
                    )
                }

                is StationList.All -> {
                    "All" to stationRegistry.get().getStationsForProfile(profileId).filter {
                        // No sort is applied, so the All list follows the order returned by
                        // getStationsForProfile.
                        doesStationMatchFilter(stationList.filter)(it)
                    }
                }

                is StationList.Explicit -> {
                    "Explicit" to stationList.stationRefs.mapNotNull { stationRef ->
                        when (stationRef) {
                            is StationRef.StationId -> {
                                // Ids the registry cannot resolve are dropped by mapNotNull, so
                                // the result may be shorter than the requested refs; found
                                // stations keep the requested order.
                                stationRegistry.get().getByTifId(stationRef.stationId.toLong())
                            }

                            else -> {
                                throw UnsupportedOperationException(
                                    String.format(
                                        "StationRef not supported %s",
                                        stationRef
                                    )
                                )
                            }
                        }
                    }.toList()
                }

                else -> {
                    throw UnsupportedOperationException(
                        String.format(
                            "StationList not supported %s",
                            stationList
                        )
                    )
                }
            }
            // Nanoseconds are converted to whole milliseconds by truncation, so 2,999,999 ns
            // reports as 2 ms.
            val latency =
                TimeUnit.NANOSECONDS.toMillis(latencyTimeProvider.getNanoTime() - requestStartTime)
            metricRepository.report(GCSFacadeGetStationLatency(latency, requestType))
            // The station count is reported on every successful call, including 0 for an empty
            // list.
            metricRepository.report(
                GCSFacadeAverageStationReturned(requestType, stations.size.toLong())
            )
            return stations
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * Fetches a single program by URI, reports the request latency, and returns null instead of
     * throwing when the response is an error or not a ProgramAiring.
     */
    private suspend fun getGcsProgram(
        station: StationEntity,
        @Suppress("SameParameterValue") programUri: String,
    ): Program? {
        val latencyStartTime = latencyTimeProvider.getNanoTime()
        val awaitProgramResponse = liveTvContentServiceClient.awaitRequest(programUri)
        // Latency is reported before the response is checked, so failed requests are measured too.
        metricRepository.report(
            GCSFacadeGetProgramLatency(
                TimeUnit.NANOSECONDS.toMillis(
                    latencyTimeProvider.getNanoTime() - latencyStartTime
                )
            )
        )
        // A null response does not count as an error here; it falls to the type test, logs the
        // mismatch warning and yields null.
        return if (awaitProgramResponse?.isError == true) {
            logWarning { "Error fetching program for station: ${station.amazonId}" }
            null
        } else {
            when (awaitProgramResponse) {
                is ProgramAiring -> {
                    convertToLdsProgram(awaitProgramResponse)
                }

                else -> {
                    logWarning { "Response was not a ProgramAiring" }
                    null
                }
            }
        }
    }

    /**
     * A station is shown only when entitled and not hidden or deleted as judged against the
     * provider registry.
     */
    private fun StationEntity.shouldShowStation(): Boolean {
        return isEntitled && !isHiddenOrDeleted(providerRegistry.get())
    }

    private fun isActualProvider(
        playbackInputId: String,
        packageId: String,
        qualifierId: String?
    ): Boolean {
        // Both checks are case-insensitive substring matches. With playbackInputId
        // "com.sample.tv/.TunerInput", packageId "Sample" and a null or empty qualifierId the
        // station matches; qualifierId "Cable" would make it fail.
        return playbackInputId.contains(packageId, true) &&
                (qualifierId.isNullOrEmpty() || playbackInputId.contains(qualifierId, true))
    }

    /**
     * Turns a StationFilter into a predicate with the station as receiver. None, Genre and Recent
     * delegate to matches; AndWith needs both filters to pass; Source and Group test the group
     * filter, Source also requiring entitlement. Other kinds throw on call, and since callers call
     * this inside their filter lambda, an empty station list never reaches the throw.
     */
    private fun doesStationMatchFilter(stationFilter: StationFilter): StationEntity.() -> Boolean {
        return when (stationFilter) {
            StationFilter.None, is StationFilter.Genre, is StationFilter.Recent -> {
                {
                    stationFilter.matches(
                        this
                    )
                }
            }

            is StationFilter.AndWith -> {
                {
                    // AndWith runs both filters through matches, so each must be a kind matches
                    // supports; the second is skipped when the first fails.
                    stationFilter.baseFilter.matches(this) && stationFilter.filter.matches(
                        this
                    )
                }
            }

            is StationFilter.Source -> {
                // Uses the infix and to combine the two receiver predicates.
                isEntitled() and doesStationGroupMatchFilter(stationFilter.stationGroupFilter)
            }

            is StationFilter.Group -> {
                doesStationGroupMatchFilter(stationFilter.stationGroupFilter)
            }

            else -> {
                throw UnsupportedOperationException(
                    String.format(
                        "StationFilter not supported %s",
                        stationFilter
                    )
                )
            }
        }
    }

    /**
     * Evaluates the simple filter kinds directly against one station; any kind not listed throws
     * UnsupportedOperationException.
     */
    private fun StationFilter.matches(station: StationEntity): Boolean {
        return when (this) {
            StationFilter.None -> true
            is StationFilter.Recent -> {
                // The window is strict: with a one-hour Recent, a station tuned exactly one hour
                // ago does not match.
                station.lastTuneTime > System.currentTimeMillis() - recent.inWholeMilliseconds
            }

            is StationFilter.CatalogId -> {
                // CatalogId compares against amazonId, the same value exposed as catalogId by
                // convertToLdsStation.
                catalogIds.contains(station.amazonId)
            }

            is StationFilter.Genre -> {
                station.hasGenre(genre)
            }

            else -> {
                throw UnsupportedOperationException(
                    String.format(
                        "StationFilter not supported %s",
                        this
                    )
                )
            }
        }
    }

    /**
     * Only Category is supported: the category string is mapped through StationTag.fromValue and
     * the station must carry that tag.
     */
    private fun doesStationGroupMatchFilter(stationGroupFilter: StationGroupFilter): StationEntity.() -> Boolean {
        return when (stationGroupFilter) {
            is StationGroupFilter.Category -> {
                { tags.contains(StationTag.fromValue(stationGroupFilter.category)) }
            }

            else -> {
                throw UnsupportedOperationException(
                    String.format(
                        "StationGroupFilter not supported %s",
                        stationGroupFilter
                    )
                )
            }
        }
    }

    /**
     * Wraps the entitlement flag as a receiver predicate so it can be combined with the infix and.
     */
    private fun isEntitled(): StationEntity.() -> Boolean {
        return {
            isEntitled
        }
    }

    /**
     * Combines two predicates over the same receiver into one that short-circuits: the second runs
     * only when the first returns true.
     */
    infix fun <T> (T.() -> Boolean).and(arg: T.() -> Boolean): T.() -> Boolean {
        return { this@and(this) && arg(this) }
    }

    /**
     * convertToLdsStation calls this for every station, so each Station gets a new group with
     * category "source", zero count and rank, and empty strings elsewhere.
     */
    private fun createStubbedStationGroup(packageName: String): StationGroup {
        // Placeholder group; only the provider ids carry the package name
        return StationGroup(
            groupId = "",
            displayName = "",
            logoUrl = "",
            attributes = emptyArray(),
            blockedFeatures = emptyArray(),
            category = "source",
            sort = "",
            originalSort = "",
            subscriberUrl = "",
            packageId = packageName,
            qualifierId = packageName,
            count = 0,
            bannerUrl = "",
            rank = 0,
            logoId = ""
        )
    }
}
