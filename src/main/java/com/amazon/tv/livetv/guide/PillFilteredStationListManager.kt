/*
 * Narrows a wrapped StationListManager's station groups to the applied guide filter and passes
 * every other call through to it. refreshFilteredDataCaches works out the candidate filters from
 * the unfiltered stations: basicFilters, one provider filter per playback input, and NEWS or
 * SPORTS genre filters. It then builds a lazily computed FilteredDataCache for each filter that
 * shouldShowFilter allows and publishes the non-empty ones through getEpgFilters. The list getters
 * read the applied filter's cache and fall back to the wrapped manager when there is none. Caches
 * are rebuilt on each station update, EPG signal and group update, while a coroutine loads genre
 * station groups into a map that filteredGroup uses.
 */
package com.amazon.tv.livetv.guide

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.awaitRequest
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.pills.GuideFilter
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Thirty days in milliseconds; isRecent counts a station as recent while the current time is
 * inside this window after its last tune.
 */
private val TIME_TO_KEEP_RECENTS = TimeUnit.DAYS.toMillis(30)

/**
 * Station list manager that narrows the unfiltered station list down to the applied guide filter.
 */
class PillFilteredStationListManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val timeProvider: TimeProvider,
    private val unfilteredStationListManager: StationListManager,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val client: LiveTvContentServiceClient
) : StationListManager {

    // This stays null until applyFilter first sets it, and the appliedFilter getter treats null as
    // ALL.
    private val _appliedFilter = MutableLiveData<GuideFilter>()
    private val appliedFilter: GuideFilter
        get() = _appliedFilter.value ?: GuideFilter.ALL
    // Receives updates from the wrapped manager that pass the applied-filter check in init.
    private val listeners = mutableListOf<StationUpdateListener>()
    // Keeps only the latest genre refresh, so a new refresh can cancel the previous one.
    private var genreRefreshJob: Job? = null
    // A genre ranking option whose id contains this text has its catalog genre taken from the
    // characters after the prefix's length.
    private val CATALOG_GENRE_PREFIX = "com.amazon.live.genre."
    // Holds only ALL until the first cache refresh, so observers always get at least that pill.
    private val _epgFilters = MutableLiveData(setOf(GuideFilter.ALL))

    // The whole map is replaced on each refresh, and ALL never gets an entry, so the getters fall
    // back to the wrapped manager under ALL.
    private var cachesByFilter = MutableLiveData<Map<GuideFilter, FilteredDataCache>>()

    // Entries are written into the existing map rather than by assigning a new value, and
    // filteredGroup reads value directly.
    private val _epgGenreToStationUris = MutableStateFlow<MutableMap<EpgGenres, Set<String>>>(mutableMapOf())
    private val epgGenreToStationUris: StateFlow<Map<EpgGenres, Set<String>>> = _epgGenreToStationUris

    // Only NEWS and SPORTS have override names, and these keys are also the genres that
    // refreshGenreStationGroups fetches.
    private val GENRE_DISPLAY_NAME_OVERRIDE_MAP = mapOf(
        EpgGenres.NEWS to context.getString(R.string.genre_row_name_override_news),
        EpgGenres.SPORTS to context.getString(R.string.genre_row_name_override_sports),
    )

    // Every derived list is lazy and is computed from stationGroupList on first access, which is
    // why declaration order does not matter.
    private inner class FilteredDataCache(
        filter: GuideFilter,
        filteredStationGroupList: List<StationGroup>
    ) {

        // Station URIs flattened in group order; a station that appears in several groups appears
        // once per group.
        val epgRowUris: List<String> by lazy {
            buildList {
                stationGroupList.forEach { addAll(it.stationUris) }
            }
        }

        val stationGroupEpgRowUris: List<String> by lazy {
            buildList {
                // For example, group "g1" with stations "s1" and "s2" yields "g1!!s1" and
                // "g1!!s2".
                stationGroupList.forEach { addAll(it.stationUris.map { stationUri -> "${it.uri}!!$stationUri" }) }
            }
        }

        val stationGroupUriList: List<String> by lazy {
            stationGroupList.map { it.uri }
        }

        val stationGroupUriToModelMap: Map<String, StationGroup> by lazy {
            stationGroupList.associateBy { it.uri }
        }

        val stationGroupList: List<StationGroup> by lazy {
            // Only the RECENTS filter with at least one group is collapsed into a single reordered
            // group; every other filter keeps its groups as they are.
            if (filter == GuideFilter.RECENTS && filteredStationGroupList.isNotEmpty()) {
                orderRecents(filteredStationGroupList)
            } else filteredStationGroupList
        }

        // The heap is capped at 20 entries. Each station is added first, and when the heap then
        // exceeds the cap the entry with the smallest lastTuneTime is removed. The result is a
        // single RECENTS group ordered newest first.
        fun orderRecents(filteredStationGroupList: List<StationGroup>): List<StationGroup> {
            val maxSize = 20
            val recents = PriorityQueue<Station>(compareBy { it.lastTuneTime })
            // Stations from every group are pooled, so a station listed in two groups can take two
            // of the 20 slots.
            for (station in filteredStationGroupList.flatMap { it.stations }) {
                recents.add(station)
                if (recents.size > maxSize) recents.poll()
            }
            val orderedRecents =
                recents.sortedByDescending { it.lastTuneTime }
            // The single group gets the localized recents header, the GUIDE_FILTERED type and the
            // RECENTS filterId.
            return listOf(
                StationGroup(
                    context.getString(R.string.guide_filter_recents),
                    orderedRecents,
                    orderedRecents.map { it.uri },
                    StationGroup.GroupType.GUIDE_FILTERED,
                    GuideFilter.RECENTS.filterId,
                    null
                )
            )
        }
    }

    // Every update from the wrapped manager rebuilds the caches. Under FAVORITES the update is
    // forwarded even when the station no longer matches; under other filters it is forwarded only
    // when the station matches.
    init {
        unfilteredStationListManager.addStationUpdateListener(object : StationUpdateListener {
            override fun onUpdate(station: Station?) {
                refreshFilteredDataCaches()
                if (appliedFilter == GuideFilter.FAVORITES || isMatch(station, appliedFilter)) {
                    listeners.forEach {
                        it.onUpdate(station)
                    }
                }
            }
        })
        // The genre fetch starts as soon as the manager is built.
        refreshGenreStationGroups()
    }

    // This is null under ALL and before the first refresh has built any caches.
    private fun getAppliedFilterCache(): FilteredDataCache? =
        cachesByFilter.value?.get(appliedFilter)

    override fun getEpgRowUris(): List<String> =
        getAppliedFilterCache()?.epgRowUris ?: unfilteredStationListManager.getEpgRowUris()

    override fun getStationGroupEpgRowUris(): List<String> =
        getAppliedFilterCache()?.stationGroupEpgRowUris
            ?: unfilteredStationListManager.getStationGroupEpgRowUris()

    override fun getStationGroupUriList(): List<String> =
        getAppliedFilterCache()?.stationGroupUriList
            ?: unfilteredStationListManager.getStationGroupUriList()

    override fun getStationGroupUriToModelMap(): Map<String, StationGroup?> =
        getAppliedFilterCache()?.stationGroupUriToModelMap
            ?: unfilteredStationListManager.getStationGroupUriToModelMap()

    override fun getStationGroupList(): List<StationGroup> =
        getAppliedFilterCache()?.stationGroupList
            ?: unfilteredStationListManager.getStationGroupList()

    override fun getEpgFilters(): LiveData<Set<GuideFilter>> =
        _epgFilters

    // Setting the value notifies the observer that requestEpgScreen attaches once its first signal
    // arrives. Re-applying the current filter, including ALL before any filter has been set, is
    // ignored.
    override fun applyFilter(filter: GuideFilter) {
        if (filter == appliedFilter) {
            logDebug { "Ignoring already set filter: $filter" }
            return
        }
        logDebug { "Applying filter: $filter" }
        _appliedFilter.value = filter
    }

    override fun addStationUpdateListener(listener: StationUpdateListener) {
        listeners.add(listener)
    }

    override fun removeStationUpdateListener(listener: StationUpdateListener) {
        listeners.remove(listener)
    }

    override fun getRowItem(uri: String): BaseModel? =
        unfilteredStationListManager.getRowItem(uri)

    override fun getRowItemFromTifUri(uri: String): BaseModel? =
        unfilteredStationListManager.getRowItemFromTifUri(uri)

    // Under any other filter the index is the station's position in the filtered row list, and it
    // is -1 when the TIF URI is unknown or the station was filtered out.
    override fun getIndexForTifUri(uri: String): Int {
        if (appliedFilter == GuideFilter.ALL) {
            return unfilteredStationListManager.getIndexForTifUri(uri)
        }
        val station = getRowItemFromTifUri(uri) ?: return -1
        return getEpgRowUris().indexOf(station.uri)
    }

    override fun setListenToStationListUpdate(listenToStationlistUpdate: Boolean) =
        unfilteredStationListManager.setListenToStationListUpdate(listenToStationlistUpdate)

    // The returned signal emits nothing until the wrapped manager signals. After that, each
    // wrapped signal rebuilds the caches and posts true, and so does every change of the applied
    // filter. Re-adding _appliedFilter with the same observer instance on later wrapped signals is
    // ignored by MediatorLiveData.
    override fun requestEpgScreen(): LiveData<Boolean> {
        val signal = MediatorLiveData<Boolean>()
        val filterObserver = Observer<GuideFilter?> { signalRefresh(signal) }

        val unfilteredSignal = unfilteredStationListManager.requestEpgScreen()
        signal.addSource(unfilteredSignal) {
            refreshFilteredDataCaches()
            signal.addSource(_appliedFilter, filterObserver)
            signalRefresh(signal)
        }
        return signal
    }

    private fun signalRefresh(signal: MediatorLiveData<Boolean>) {
        logDebug { "requestEpgScreen refresh" }
        // postValue delivers on the main thread, and several posts made before delivery collapse
        // into one.
        signal.postValue(true)
    }

    // Each group emitted by the wrapped manager is re-filtered; under ALL every resolvable station
    // and every URI is kept.
    override fun getStationGroupUpdate(): LiveData<StationGroup> =
        Transformations.map(unfilteredStationListManager.getStationGroupUpdate()) {
            refreshFilteredDataCaches()
            filteredGroup(it, appliedFilter)
        }

    override fun isProviderBlacklistedForFeature(
        providerId: String?,
        feature: CxFeature?
    ): Boolean {
        return unfilteredStationListManager.isProviderBlacklistedForFeature(providerId, feature)
    }

    override fun teardown() = unfilteredStationListManager.teardown()

    // setValue on the two LiveData fields must run on the main thread, so every caller has to be
    // on it.
    private fun refreshFilteredDataCaches() {
        val stationGroupList = unfilteredStationListManager.getStationGroupList()
        val allStationUris = stationGroupList.flatMap { it.stationUris }
        val allStationGenres = allStationUris.map {
            // Provider genres plus the catalog genres found in the station's genre ranking options.
            val station = getStationOrNull(it)
            // An option id made of the prefix plus "news" yields "news", while an id equal to the
            // prefix alone yields nothing.
            val xcfGenre = station?.rankingOptions
                ?.get("genre")
                ?.mapNotNull { option ->
                    if (option.id.contains(CATALOG_GENRE_PREFIX)) {
                        option.id.substring(CATALOG_GENRE_PREFIX.length).takeIf { id -> id.isNotEmpty() }
                    } else null
                }
            val providerGenres = getStationOrNull(it)?.providerGenres ?: emptyList()
            providerGenres.plus(xcfGenre ?: emptyList())
        }.flatten().filter { !it.isNullOrEmpty() }

        // Strings for which fromValue returns null are dropped, and only SPORTS and NEWS become
        // genre filters.
        val allFilterGenreValues = allStationGenres.mapNotNull { EpgGenres.fromValue(it) }
            .filter { it == EpgGenres.SPORTS || it == EpgGenres.NEWS }

        val allFilterGenres = allFilterGenreValues.map { GuideFilter.Genre(it) }
        // Stations with no playbackInputId add no provider filter, and a repeated input id gives
        // only one filter.
        val allFilterProviders = unfilteredStationListManager.getStationGroupList()
            .flatMap { it.stationUris }
            .mapNotNull { getStationOrNull(it)?.playbackInputId }
            .toSet()
            .map { GuideFilter.Provider(it) }
        val basicFilters = GuideFilter.basicFilters
        val allFilters = basicFilters + allFilterProviders + allFilterGenres
        // ALL is left out here, so it never gets a cache.
        val validFilters = allFilters.filter { it != GuideFilter.ALL && shouldShowFilter(it) }
        val filteredDataCaches = validFilters.associateWith {
            FilteredDataCache(it, getStationGroupListForFilter(it).mapNotNull { stationGroup ->
                filteredGroupOrNull(stationGroup, it)
            })
        }
        // The caches are assigned before _epgFilters so that observers reacting to the new filter
        // set already find their caches.
        cachesByFilter.value = filteredDataCaches
        // Reading stationGroupList here forces the lazy list, so the RECENTS ordering is computed
        // during the refresh.
        val displayFilterDataCaches = filteredDataCaches.filter {
                (_, filteredDataCache) -> filteredDataCache.stationGroupList.isNotEmpty()
        }
        // Filters whose groups all came out empty are hidden as pills but keep their caches, and
        // ALL is always added last.
        _epgFilters.value = displayFilterDataCaches.keys + GuideFilter.ALL
    }

    // HD and AUDIO appear only on smart TVs, and TV only when isEUSmartTv or isSimplifiedCxSmartTv
    // is true.
    private fun shouldShowFilter(guideFilter: GuideFilter): Boolean =
        when (guideFilter) {
            GuideFilter.HD, GuideFilter.AUDIO -> smartTvDeviceInfoRepository.isSmartTv
            GuideFilter.TV -> smartTvDeviceInfoRepository.isEUSmartTv
                    || smartTvDeviceInfoRepository.isSimplifiedCxSmartTv
            else -> true
        }

    override fun refreshGenreStationGroups() {
        // Cancelling first means at most one fetch writes to the genre map at a time.
        genreRefreshJob?.cancel()
        genreRefreshJob = scope.launch {
            try {
                logInfo { "Refreshing Genre Station Groups" }
                // Fetch the station group of each overridden genre
                GENRE_DISPLAY_NAME_OVERRIDE_MAP.keys.forEach { genre ->
                    if (!isActive) {
                        logInfo { "Coroutine is canceled. Exiting." }
                        // return@forEach skips only the current genre, so the loop keeps checking
                        // isActive for each remaining key.
                        return@forEach // Skip the request if the coroutine is canceled
                    } else {
                        val genreStationGroupUri = UriBuilder.buildStationGroup(
                            StationGroup.GroupType.GENRE,
                            genre.name
                        )
                        val station = client.awaitRequest(genreStationGroupUri) as? StationGroup
                        // A response that is not a StationGroup stores an empty set. Nothing
                        // rebuilds the caches here, so the result affects filtering only at the
                        // next refresh or group update.
                        _epgGenreToStationUris.value[genre] = station?.stationUris?.filterNotNull()?.toSet() ?: setOf()
                    }
                }

                logInfo { "Refreshing Genre Station Groups completed" }
            } catch (e: CancellationException) {
                logInfo {
                    e.printStackTrace()
                    "genreRefreshJob has been cancelled ${Unit}"
                }
            }
        }
    }

    override fun getGenreDisplayOverrideOrDefault(epgGenre: EpgGenres, defaultValue: String): String {
        return GENRE_DISPLAY_NAME_OVERRIDE_MAP[epgGenre] ?: defaultValue
    }

    // Groups left with no station URIs are dropped, so the caches hold no empty groups.
    private fun filteredGroupOrNull(stationGroup: StationGroup, filter: GuideFilter): StationGroup? {
        val filteredStationGroup = filteredGroup(stationGroup, filter)
        return if (filteredStationGroup.stationUris.isEmpty()) null else filteredStationGroup
    }

    // Stations and URIs are filtered separately. For a genre with a fetched, non-empty URI set,
    // the URI list follows that set while the station list still follows isMatch, so the two can
    // differ.
    private fun filteredGroup(stationGroup: StationGroup, filter: GuideFilter): StationGroup {
        val filteredStationsURis = mutableListOf<String>()
        val groupFilteredStations = stationGroup.stations.filter { station ->
            isMatch(station, filter)
        }

        // Check if any genre uris available in Genre StationGroups
        val genreStationUris = (filter as? GuideFilter.Genre)?.let{
            epgGenreToStationUris.value[it.genreFilter]
        }
        val suraList = stationGroup.stationUris
        // Filter group data by genre fetched from GenreStationGroups
        filteredStationsURis.addAll(
            if (!genreStationUris.isNullOrEmpty())
                suraList.filter { genreStationUris.contains(it) }
            else suraList.filter { stationUri -> isMatch(stationUri, filter) }
        )

        // Every field except the two filtered lists is copied from the source group.
        return StationGroup(
            stationGroup.groupHeader,
            groupFilteredStations,
            filteredStationsURis,
            stationGroup.groupType,
            stationGroup.id,
            stationGroup.isHidden,
            stationGroup.banner,
            stationGroup.bannerUrl
        )
    }

    // ALL matches even URIs that resolve to no station; any other filter then needs a resolvable
    // Station.
    private fun isMatch(stationUri: String, filter: GuideFilter) =
        filter == GuideFilter.ALL || isMatch(getStationOrNull(stationUri), filter)

    // This is null when the URI is unknown or resolves to a model that is not a Station.
    private fun getStationOrNull(stationUri: String): Station? {
        return unfilteredStationListManager.getRowItem(stationUri) as? Station
    }

    private fun isMatch(station: Station?, filter: GuideFilter) =
        if (station == null) {
            false
        } else {
            when {
                filter == GuideFilter.ALL -> true
                filter == GuideFilter.RECENTS -> isRecent(station)
                filter == GuideFilter.FAVORITES -> station.isFavorite
                filter == GuideFilter.HD -> station.isHd
                filter == GuideFilter.TV -> station.isVideoAudio
                filter == GuideFilter.AUDIO -> station.isAudioOnly
                filter is GuideFilter.Provider -> {
                    val isMatchesProvider = filter.inputId == station.playbackInputId
                    isMatchesProvider
                }
                // For Genre(SPORTS), providerGenres containing "Sports" in any case match;
                // otherwise a genre ranking option must equal the prefix plus "sports".
                filter is GuideFilter.Genre -> {
                    // Check if the station has a providerGenres that matches the filter
                    val isMatchesByProviderGenres = station.providerGenres.any { genre ->
                        genre.equals(filter.genreFilter.name, ignoreCase = true)
                    }
                    if (isMatchesByProviderGenres) {
                        true // Match found
                    } else {
                        // Check if the station has an XCF genre that matches the filter
                        val rankingOptions = station.rankingOptions["genre"] ?: return false
                        rankingOptions.any { option ->
                            option.id == (CATALOG_GENRE_PREFIX + filter.genreFilter.name.lowercase())
                        }
                    }
                }
                else -> {
                    // Any filter kind not listed above never matches.
                    logError { "Unexpected filter type found" }
                    false
                }
            }
        }

    // For a station tuned at T, now = T + 29 days is recent, while now = T + 30 days exactly is
    // not, because the comparison is strict.
    private fun isRecent(station: Station) =
        timeProvider.currentSystemTimeMillis < station.lastTuneTime + TIME_TO_KEEP_RECENTS

    // For groups [favorites, A, B] where the first id equals the FAVORITE tag, FAVORITES uses
    // [favorites] and RECENTS uses [A, B]; every other filter, or a list that does not start with
    // favorites, uses all groups.
    private fun getStationGroupListForFilter(filter: GuideFilter): List<StationGroup> {
        val stationGroupList = unfilteredStationListManager.getStationGroupList()
        val isFirstGroupFavorites = stationGroupList.firstOrNull()?.id == StationTag.FAVORITE.value
        return when {
            isFirstGroupFavorites && filter == GuideFilter.FAVORITES -> {
                // Get only favorites
                stationGroupList.take(1)
            }
            isFirstGroupFavorites && filter == GuideFilter.RECENTS -> {
                // Exclude favorites
                stationGroupList.drop(1)
            }
            else -> stationGroupList
        }
    }
}
