/*
 * Serves recommendation rows as a flow of station tiles for a guide pill, and in parallel
 * prefetches the rows for the next pill in the list. Station lists are cached per pill id: a
 * cached list is emitted first, and the fresh fetch is emitted only when its tiles differ from the
 * cached ones. getStation reads the same cache, so it finds a station only after a flow has
 * fetched or prefetched that pill. How a pill maps to a repository query depends on the enablement
 * gate; with the gate off, only ALL maps to a query.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationGroupFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.core.models.StationTile
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Lean layer between the *existing* [RecommendationRowRepository] and the new tile row
 * feature.
 *
 * The primary responsibility here is translating between [GuidePill]s and an existing, compatible
 * schema used by the [RecommendationRowRepository] to retrieve recommendations.
 */
class RecommendationRowAdapterImpl(
    private val recommendationsRepository: RecommendationRowRepository,
    private val rowExpansionEnablementRepository: EnablementRepository,
    private val recordTriggerForRecommendationRowExpansionExperimentUseCase: RecordTriggerForWeblabExperimentUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : RecommendationRowAdapter {

    companion object

    /**
     * Keyed by guidePillId. The synchronized wrapper makes each get and put atomic, because
     * getStation may read while a flow writes. Entries are only written by cacheStations, never
     * removed, and never hold empty lists.
     */
    private val stationsCache = Collections.synchronizedMap(linkedMapOf<String, List<Station>>())

    /**
     * Emission sequence example: the cache holds 5 tiles and the fetch returns the same 5, so the
     * flow emits once. If the fetch instead returns nothing, it emits the cached 5 and then an
     * empty list.
     */
    override suspend fun getRecommendations(
        count: Int,
        pill: GuidePill,
        guidePills: List<GuidePill>,
    ): Flow<List<StationTile>> =
        flow {
            // Cancellation raised anywhere in the body, including by emitIfActive, is logged here
            // and the flow completes normally.
            try {
            // Uses GuidePill equality. A pill outside the list gets exactly one empty emission,
            // and nothing is fetched or cached.
            if (!guidePills.contains(pill)) {
                logError { "Requested $count recommendations for $pill which is not part of $guidePills list." }
                // Even if we encounter an invalid request; we must make sure we emit something.
                emitIfActive(emptyList())
                return@flow
            }

            emitCachedStationsIfAvailable(pill)

            // Prepare to fetch speculative data for the next pill in the list.
            val currentPillIndex = guidePills.indexOf(pill)
            // For the last pill the index plus one is out of range, so this is null and no
            // prefetch is made.
            val nextGuidePill = guidePills.getOrNull(currentPillIndex + 1)
            logInfo { "Next pill eligible for tile row is $nextGuidePill" }

            // kick off speculative calls to prefetch the tile row data for this pill and the next
            // eligible pill.
            val (currentPillRequest, speculativePreFetchRequest) = CoroutineScope(coroutineContext + ioDispatcher).run {
                // The scope combines the flow's context with ioDispatcher. Both fetches therefore
                // run concurrently on that dispatcher as children of the flow's job, so cancelling
                // the collector cancels them too.
                val currentPillAsync = async {
                    logInfo { "Fetching tile row for _current_ pill: ${pill}" }

                    fetchStations(count = count, guidePill = pill)
                }

                // When there is no next pill, this yields an empty list without calling the
                // repository.
                val speculatePreFetchAsync = async {
                    nextGuidePill?.let {
                        logInfo { "Pre-fetching tile row for next eligible pill: ${it}" }

                        fetchStations(count = count, guidePill = it)
                    } ?: emptyList()
                }

                currentPillAsync to speculatePreFetchAsync
            }

            // Awaiting the current pill first lets its tiles be emitted before the prefetch has
            // finished.
            val stations = currentPillRequest.await()

            // updates the cache for the current pill when the fetched tiles differ from it.
            processAndEmitStationTiles(stations, pill)

            // Prefetched stations are only cached, never emitted. An empty result leaves any
            // earlier cache entry for the next pill in place.
            val speculativeStations = speculativePreFetchRequest.await()
            if (nextGuidePill != null && speculativeStations.isNotEmpty()) {
                logInfo { "Speculatively caching ${speculativeStations.size} stations for pill: ${nextGuidePill}" }

                // calling the `cacheStations` method does the same thing as calling above
                // `processAndEmitStationTiles` except it doesn't do the diffing and emission of
                // [StationTile]s.
                cacheStations(stations = speculativeStations, guidePill = nextGuidePill)
            }
            } catch (exception: CancellationException) {
                logInfo { "getRecommendations job was cancelled: $exception" }
            }
        }

    /**
     * The cached list is emitted before any fetch result, so a cache hit shows tiles without
     * waiting on the repository.
     */
    private suspend fun FlowCollector<List<StationTile>>.emitCachedStationsIfAvailable(pill: GuidePill) {
        val stations = stationsCache[pill.guidePillId]
        stations?.let {
            val stationTiles = it.map { station -> station.toStationTile() }
            logInfo { "Cache hit for stations under $pill :: returning ${stationTiles.size}" }

            emitIfActive(stationTiles)
        }
    }

    /**
     * Returns an empty list when the pill has no StationList mapping or the repository throws
     * UnsupportedOperationException. Stations without programs are dropped, so 10 received with 3
     * empty yields 7.
     */
    private suspend fun fetchStations(
        count: Int,
        guidePill: GuidePill,
    ): List<Station> {
        return guidePill.toStationList()?.let {
            try {
                // Stops before the repository call if the surrounding job is already cancelled.
                currentCoroutineContext().ensureActive()

                val stations = recommendationsRepository.getRecommendations(count, it)

                val filteredStations = stations.filter { it.programs.isNotEmpty() }

                logInfo { "Requested $count and received ${stations.size} stations for ${guidePill.guidePillId} from tile row repo -- after filtering stations without programs got ${filteredStations.size}" }

                filteredStations
            } catch (e: UnsupportedOperationException) {
                logInfo { "Loading tile row recommendations for ${guidePill.guidePillId} is not supported -- ignoring: $e" }

                emptyList()
            }
        } ?: run {
            logInfo { "$guidePill recommendations not supported currently" }

            emptyList()
        }
    }

    /**
     * An empty fetch emits an empty list but leaves the cache untouched. The next call for this
     * pill therefore still emits the old cached stations first.
     */
    private suspend fun FlowCollector<List<StationTile>>.processAndEmitStationTiles(
        stations: List<Station>,
        pill: GuidePill,
    ) {
        if (stations.isEmpty()) {
            emitIfActive(emptyList())
            return
        }

        // Retrieve existing cache for this pill to compare.
        val cachedStationTilesList =
            stationsCache[pill.guidePillId]?.map { station -> station.toStationTile() }

        // Equality is checked on tiles, not stations. If stations differ only in data that
        // toStationTile does not carry, the cache keeps the older Station objects, and getStation
        // returns those.
        val newStationTiles = stations.map { station -> station.toStationTile() }
        logInfo { "Number of station tiles fetched for ${pill.guidePillId} from tile row repo: ${newStationTiles.size}" }

        // Compare the newly fetched tiles with what's currently in the cache.
        // If they are different, update the cache and emit the new tiles.
        if (cachedStationTilesList == null || newStationTiles != cachedStationTilesList) {
            logInfo { "Fetched station tiles from recommendations repo differ from cache -- updating cache for ${pill.guidePillId} and emitting ${newStationTiles.size} tiles." }

            // this handles updating the cache
            cacheStations(stations = stations, pill)
            emitIfActive(newStationTiles)
        } else {
            logInfo { "Fetched station tiles from recommendations repo match cache -- doing nothing." }
        }
    }

    /**
     * Skipping empty lists is what keeps an earlier non-empty entry alive after an empty fetch or
     * prefetch.
     */
    private fun cacheStations(
        stations: List<Station>,
        guidePill: GuidePill,
    ) {
        if (stations.isNotEmpty()) {
            logInfo { "Caching ${stations.size} stations for guidePill: ${guidePill.guidePillId}" }

            stationsCache[guidePill.guidePillId] = stations
        }
    }

    // assists with cancellation
    private suspend fun <T> FlowCollector<T>.emitIfActive(value: T) {
        // Throws CancellationException once the collector's job is cancelled, so no tiles are
        // emitted after cancellation.
        currentCoroutineContext().ensureActive()
        emit(value)
    }

    /**
     * Returns null if this pill has never been cached or the id is absent. When ids repeat, the
     * first match in list order wins.
     */
    override fun getStation(
        stationId: String,
        guidePill: GuidePill,
    ): Station? {
        val cachedStationList = stationsCache[guidePill.guidePillId]

        return cachedStationList?.firstOrNull { it.stationId == stationId }
    }

    /**
     * Delegated unchanged to the repository. The cache is not updated with the customization.
     */
    override suspend fun applyStationCustomizations(
        station: Station,
        customization: RecommendedStationCustomization,
    ): Boolean = recommendationsRepository.applyStationCustomizations(station, customization)

    /**
     * Dependent both on the [GuidePill] and weblab gate.
     */
    private fun GuidePill.toStationList(): StationList? {
        // The experiment trigger is recorded on every conversion, before the gate is checked. This
        // happens for each fetch, including the prefetch of the next pill.
        recordTriggerForRecommendationRowExpansionExperimentUseCase.invoke()

        return if (rowExpansionEnablementRepository.isEnabled()) {
            when (this) {
                GuideFilter.ALL -> StationList.All(StationFilter.None)
                GuideFilter.RECENTS -> StationList.RecentsRow
                // Favorites are expressed as the full station list narrowed to the "favorite"
                // category group.
                GuideFilter.FAVORITES ->
                    StationList.All(
                        StationFilter.Group(
                            StationGroupFilter.Category("favorite"),
                        ),
                    )
                is GuideFilter.Genre -> StationList.GenreRow(genre = genreFilter.value)
                is GuideFilter.Provider ->
                    StationList.ProviderRow(
                        packageId = TIFUtils.getPackageName(inputId),
                        qualifierId =
                            TIFUtils.getQualifierId(inputId).takeIf {
                                // The qualifier is kept only when TIFUtils returns something other
                                // than the raw inputId; otherwise null is passed.
                                it != inputId
                            },
                    )
                else -> null
            }
        } else {
            // only the `All` row is enabled while the row expansion is gated off
            when {
                // With the gate off, every pill except ALL yields null, so fetchStations returns
                // an empty list for it.
                this == GuideFilter.ALL -> StationList.All(StationFilter.None)
                else -> null
            }
        }
    }
}
