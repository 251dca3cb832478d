/*
 * Serves the guide's station list narrowed to the currently applied pill filter, wrapping an
 * unfiltered station list manager that supplies all stations and groups. Station updates, EPG
 * screen requests and changes to the per-genre airing station sets each trigger
 * refreshFilteredDataCachesAsync. That call rebuilds, on the default dispatcher, a map from every
 * shown filter except ALL to a FilteredDataCache, then posts it along with the set of filters that
 * have content. The StationListManager getters read the cache for the applied filter and fall back
 * to the unfiltered manager when there is none. Genre matching combines station metadata with
 * station URIs fetched per supported genre on the IO dispatcher, and each refresh cancels the job
 * started before it.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import android.content.Context
import androidx.core.os.TraceCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager.StationUpdateListener
import com.amazon.tv.livetv.guide.stationlist.v1.data.repository.GuideRepository
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import dagger.Lazy
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The primary constructor takes explicit dispatchers so they can be swapped, and init wires this
 * manager to the unfiltered one as soon as it is built.
 */
class PillFilteredStationListManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val timeProvider: TimeProvider,
    private val unfilteredStationListManager: StationListManager,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val guideRepository: GuideRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val providerRegistry: Lazy<IProviderRegistry>
) : StationListManager {

    /**
     * Latest cache rebuild job. A new request cancels it, but that only stops a rebuild that has
     * not yet passed its isActive check, because the rebuild itself never suspends.
     */
    private var filterCacheRefreshJob: Job? = null
    /**
     * Latest genre fetch job, cancelled and replaced on every refreshGenreStationGroups call.
     */
    private var genreRefreshJob: Job? = null

    /**
     * Thirty days in milliseconds, 2,592,000,000, measured from a station's last tune time.
     */
    private val TIME_TO_KEEP_RECENTS = TimeUnit.DAYS.toMillis(30)

    /**
     * Written with value, so applyFilter must run on the main thread; requestEpgScreen's mediator
     * also observes it.
     */
    private val _appliedFilter = MutableLiveData<GuideFilter>()
    /**
     * Reads ALL until a filter has been applied.
     */
    private val appliedFilter: GuideFilter
        get() = _appliedFilter.value ?: GuideFilter.ALL

    /**
     * Downstream listeners, notified in insertion order from the unfiltered manager's update
     * callback.
     */
    private val listeners = ArrayList<StationUpdateListener>()
    /**
     * Used to build prefixed IDs when matching genres and to strip the prefix when deriving genre
     * filters.
     */
    private val CATALOG_GENRE_PREFIX = "com.amazon.live.genre."

    /**
     * Starts as just ALL so the pill row has an entry before the first rebuild posts.
     */
    private val _epgFilters = MutableLiveData<Set<GuideFilter>>(setOf(GuideFilter.ALL))
    /**
     * Set to true after a rebuild; nothing here ever resets it to false.
     */
    private var _isEpgFiltersUpdated = MutableStateFlow(false)
    /**
     * Null until the first rebuild posts. Because postValue applies later on the main thread,
     * reads can briefly see the previous map.
     */
    private var cachesByFilter = MutableLiveData<Map<GuideFilter, FilteredDataCache>?>()

    /**
     * Maps each fetched genre to the station URIs currently airing it; each write replaces the
     * whole map so collectors see every change.
     */
    private val _programAiringGenreStationUris = MutableStateFlow<Map<EpgGenres, Set<String>>>(emptyMap())
    val programAiringGenreStationUris: StateFlow<Map<EpgGenres, Set<String>>> = _programAiringGenreStationUris

    /**
     * Only these genres are fetched from the repository.
     */
    private val supportedEpgGenres = listOf(EpgGenres.NEWS, EpgGenres.SPORTS)

    /**
     * Null for ALL, which never gets a cache, for filters hidden on this device, and before the
     * first rebuild; the getters then fall back to the unfiltered manager.
     */
    private val appliedFilterCache: FilteredDataCache?
        get() = cachesByFilter.value?.get(appliedFilter)

    /**
     * Reacts to the station order URI being invalidated by asking the unfiltered manager to
     * reload; the LiveData it returns is not observed here.
     */
    private val stationOrderNotificationListener = object : LiveTvContentServiceClient.NotificationListener() {
        override fun onInvalidate(uri: String) {
            logInfo { "Station order invalidated, requesting EPG screen" }
            unfilteredStationListManager.requestEpgScreen()
        }
    }

    /**
     * Order of setup: forward station updates, follow the genre sets, start the genre fetch, then
     * listen for station order invalidation.
     */
    init {
        unfilteredStationListManager.addStationUpdateListener(object : StationUpdateListener {
            override fun onUpdate(station: Station) {
                // Every update rebuilds the caches, even when it is not forwarded.
                refreshFilteredDataCachesAsync()
                // Under FAVORITES every update passes through whether or not the station is a
                // favorite; other filters forward only matching stations, so under HD a non-HD
                // station's update is dropped.
                if (appliedFilter == GuideFilter.FAVORITES || isMatch(station, appliedFilter)) {
                    for (listener in listeners) {
                        listener.onUpdate(station)
                    }
                }
            }
        })
        // A StateFlow emits its current value on collection, so this rebuilds once at start and
        // again after each per-genre write.
        scope.launch {
            programAiringGenreStationUris.collect {
                refreshFilteredDataCachesAsync()
            }
        }
        // Its results land in programAiringGenreStationUris, which the collector above turns into
        // rebuilds.
        refreshGenreStationGroups()
        guideRepository.liveTvContentServiceClient.addNotificationListener(
            stationOrderNotificationListener, "livetv://station_order/update"
        )
    }

    /** Uses the IO and Default dispatchers. */
    constructor(
        context: Context,
        scope: CoroutineScope,
        timeProvider: TimeProvider,
        unfilteredStationListManager: StationListManager,
        smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
        guideRepository: GuideRepository,
        providerRegistry: Lazy<IProviderRegistry>
    ) : this(
        context,
        scope,
        timeProvider,
        unfilteredStationListManager,
        smartTvDeviceInfoRepository,
        guideRepository,
        Dispatchers.IO,
        Dispatchers.Default,
        providerRegistry
    )

    // builds a cache of filtered StationGroups for each applicable GuideFilter other than ALL
    private fun buildGuideFilterToFilteredDataCacheMap(originalGuideFilters: List<GuideFilter>): Map<GuideFilter, FilteredDataCache> {
        TraceCompat.beginSection("PFSLM.buildGuideFilterToFilteredDataCacheMap")
        try {
            // ALL is excluded, and so are device-gated filters that shouldShowFilter rejects.
            val applicableNonAllFilters = originalGuideFilters.filter { it != GuideFilter.ALL && shouldShowFilter(it) }

            return applicableNonAllFilters.associateWith { guideFilter ->
                val stationGroupList = getStationGroupListForFilter(guideFilter).mapNotNull {
                    it.filteredGroupOrNull(guideFilter)
                }

                FilteredDataCache(guideFilter, stationGroupList)
            }
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * Returns a lazy Sequence, so the count() below walks it once and every later consumer walks
     * it again, calling isHiddenOrDeleted each time.
     */
    private fun filterStationGroupListForNonHiddenStations(stationGroupList: List<StationGroup>): Sequence<Station> {
        TraceCompat.beginSection("PFSLM.filterStationGroupListForNonHiddenStations")
        try {
            val nonHiddenStations = stationGroupList.asSequence()
                .flatMap { stationGroup -> stationGroup.stations }
                .filter { !it.isHiddenOrDeleted(providerRegistry.get()) }
            logInfo { "Non-hidden stations: ${nonHiddenStations.count()}" }
            return nonHiddenStations
        } finally {
            TraceCompat.endSection()
        }
    }

    // creates the list of all applicable filters: static, provider and genre filters
    private fun deriveGuideFiltersFromNonHiddenStations(nonHiddenStations: Sequence<Station>): List<GuideFilter> {
        TraceCompat.beginSection("PFSLM.deriveGuideFiltersFromNonHiddenStations")
        try {
            val genreFiltersFromNonHiddenStations = deriveGenreFiltersFromNonHiddenStations(nonHiddenStations)
            val providerFiltersFromNonHiddenStations = deriveProviderFiltersFromNonHiddenStations(nonHiddenStations)

            // Order is static filters, then providers, then genres; the pill order follows this
            // list.
            return GuideFilter.staticFilters + providerFiltersFromNonHiddenStations + genreFiltersFromNonHiddenStations
        } finally {
            TraceCompat.endSection()
        }
    }

    private fun deriveProviderFiltersFromNonHiddenStations(nonHiddenStations: Sequence<Station>): List<GuideFilter.Provider> {
        TraceCompat.beginSection("PFSLM.deriveProviderFiltersFromNonHiddenStations")
        try {
            // One provider filter per distinct playbackInputId, kept in order of first appearance;
            // stations without an input ID add none.
            val providerFilters = nonHiddenStations
                .mapNotNull { station -> station.playbackInputId?.let { GuideFilter.Provider(it) } }
                .distinct()
                .toList()
            logInfo { "Provider filters: $providerFilters" }
            return providerFilters
        } finally {
            TraceCompat.endSection()
        }
    }

    // GuideFilters available to display
    private val availableGuideFilters: List<GuideFilter>
        get() {
            TraceCompat.beginSection("PFSLM.getAvailableGuideFilters")
            try {
                // stations that are neither hidden nor deleted
                val nonHiddenStations: Sequence<Station> =
                    filterStationGroupListForNonHiddenStations(unfilteredStationListManager.getStationGroupList())

                val availableGuideFilters: List<GuideFilter> =
                    deriveGuideFiltersFromNonHiddenStations(nonHiddenStations)

                return availableGuideFilters
            } finally {
                TraceCompat.endSection()
            }
        }

    private fun refreshFilteredDataCaches() {
        TraceCompat.beginSection("PFSLM.refreshFilteredDataCaches")
        try {
            logInfo { "Refreshing filtered data caches" }
            // Runs on the calling thread, which is the default dispatcher when reached through
            // refreshFilteredDataCachesAsync.
            val newFilterDetailsMap = buildGuideFilterToFilteredDataCacheMap(availableGuideFilters)
            cachesByFilter.postValue(newFilterDetailsMap)

            // Offers only filters whose cache kept at least one group, plus ALL, which the set
            // holds just once.
            _epgFilters.postValue(
                newFilterDetailsMap
                    .filter { it.value.stationGroupList.isNotEmpty() }
                    .keys
                    .plus(GuideFilter.ALL)
            )
            // Set directly while the two values above are still pending, so observers of this flow
            // may see true before the new caches are readable.
            _isEpgFiltersUpdated.value = true
        } finally {
            TraceCompat.endSection()
        }
    }

    private fun deriveGenreFiltersFromNonHiddenStations(nonHiddenStations: Sequence<Station>): Sequence<GuideFilter.Genre> {
        TraceCompat.beginSection("PFSLM.deriveGenreFiltersFromNonHiddenStations")
        try {
            // Each station is looked up again by URI. For example, a station genre
            // com.amazon.live.genre.news becomes news, then NEWS, then Genre(NEWS); a provider
            // genre " sports " trims to SPORTS; a name with no EpgGenres constant is dropped.
            val genreFilters = nonHiddenStations.map { it.uri }
                .flatMap { getEPGGenreListForStation(it.getStationOrNull()) }
                /* Only include non-blank genres */
                .filter { it.isNotBlank() }
                .mapNotNull { it.trim().uppercase().ifEmpty { null } }
                /* Keep only the genres known to the EPG */
                .filter { name -> EpgGenres.values().any { it.name == name } }
                .map { name -> GuideFilter.Genre(EpgGenres.valueOf(name)) }
                .distinct()
            logInfo { "Genre filters: ${genreFilters.toList()}" }
            return genreFilters
        } finally {
            TraceCompat.endSection()
        }
    }

    override fun getEpgRowUris(): List<String> {
        // Falls back when the applied filter has no cache, which is always the case for ALL.
        return appliedFilterCache?.epgRowUris ?: unfilteredStationListManager.getEpgRowUris()
    }

    override fun getStationGroupEpgRowUris(): List<String> {
        return appliedFilterCache?.stationGroupEpgRowUris ?: unfilteredStationListManager.getStationGroupEpgRowUris()
    }

    override fun getStationGroupUriList(): List<String> {
        return appliedFilterCache?.stationGroupUriList ?: unfilteredStationListManager.getStationGroupUriList()
    }

    override fun getStationGroupUriToModelMap(): Map<String, StationGroup> {
        return appliedFilterCache?.stationGroupUriToModelMap ?: unfilteredStationListManager.getStationGroupUriToModelMap()
    }

    override fun getStationGroupList(): List<StationGroup> {
        return appliedFilterCache?.stationGroupList ?: unfilteredStationListManager.getStationGroupList()
    }

    override fun getEpgFilters(): LiveData<Set<GuideFilter>> {
        return _epgFilters
    }

    override fun isFilterDataCacheUpdated(): StateFlow<Boolean> {
        return _isEpgFiltersUpdated.asStateFlow()
    }

    /**
     * Skips equal filters so observers of _appliedFilter, and thus requestEpgScreen's mediator,
     * are not re-fired.
     */
    override fun applyFilter(filter: GuideFilter) {
        if (filter != appliedFilter) {
            _appliedFilter.value = filter
        }
    }

    override fun addStationUpdateListener(listener: StationUpdateListener) {
        listeners.add(listener)
    }

    override fun removeStationUpdateListener(listener: StationUpdateListener) {
        listeners.remove(listener)
    }

    override fun getRowItem(uri: String): BaseModel? {
        return unfilteredStationListManager.getRowItem(uri)
    }

    override fun getRowItemFromTifUri(uri: String): BaseModel? {
        return unfilteredStationListManager.getRowItemFromTifUri(uri)
    }

    override fun getIndexForTifUri(uri: String): Int {
        // Under ALL the unfiltered index is used as is.
        if (appliedFilter == GuideFilter.ALL) {
            return unfilteredStationListManager.getIndexForTifUri(uri)
        }
        // Returns -1 when the URI is unknown; indexOf also gives -1 when the station is filtered
        // out. Positions count station rows only, not group headers.
        val row = getRowItemFromTifUri(uri) ?: return -1
        return getEpgRowUris().indexOf(row.uri)
    }

    override fun setListenToStationListUpdate(listen: Boolean) {
        unfilteredStationListManager.setListenToStationListUpdate(listen)
    }

    override fun requestEpgScreen(): LiveData<Boolean> {
        // Posts true on each emission of the unfiltered request, and afterwards on every applied
        // filter change, whatever value the source carried.
        val responseLiveData = MediatorLiveData<Boolean>()
        val appliedFilterObserver = Observer<GuideFilter> { signalRefresh(responseLiveData) }

        val source = unfilteredStationListManager.requestEpgScreen()
        responseLiveData.addSource(source) { success ->
            // refresh the filter caches and start following filter changes
            refreshFilteredDataCachesAsync()
            // Re-adding the same source with the same observer instance on later emissions is
            // accepted by MediatorLiveData; if _appliedFilter already holds a value, the observer
            // fires at once.
            responseLiveData.addSource(_appliedFilter, appliedFilterObserver)
            signalRefresh(responseLiveData)
        }
        return responseLiveData
    }

    // Notifies observers that the EPG screen data has been refreshed.
    companion object {
        /**
         * postValue lets this run from any thread.
         */
        fun signalRefresh(responseLiveData: MediatorLiveData<Boolean>) {
            responseLiveData.postValue(true)
        }
    }

    override fun getStationGroupUpdate(): LiveData<StationGroup> {
        // Each emission schedules a rebuild and is filtered by the applied filter and genre sets
        // as they are at that moment.
        return unfilteredStationListManager.getStationGroupUpdate().map { sg ->
            refreshFilteredDataCachesAsync()
            sg.filteredGroup(appliedFilter)
        }
    }

    override fun getInstalledProviders(): List<IInstalledProvider> {
        return unfilteredStationListManager.getInstalledProviders()
    }

    override fun isProviderBlacklistedForFeature(providerId: String, feature: CxFeature): Boolean {
        return unfilteredStationListManager.isProviderBlacklistedForFeature(providerId, feature)
    }

    override fun teardown() {
        unfilteredStationListManager.teardown()
    }

    internal fun refreshFilteredDataCachesAsync() {
        // Cancels the previous rebuild so that, in most cases, only the newest one posts its
        // results.
        filterCacheRefreshJob?.cancel()
        filterCacheRefreshJob = scope.launch(context = defaultDispatcher) {
            try {
                logInfo { "Filtered data cache refresh started" }

                // If the coroutine was cancelled when the background thread switched
                if (!isActive) {
                    logWarning { "Filtered data cache refresh is no longer active" }
                    return@launch
                }

                refreshFilteredDataCaches()
                logInfo { "Filtered data cache refresh finished" }
            } catch (e: CancellationException) {
                logError(e) { "Filtered data cache refresh cancelled" }
            }
        }
    }

    override fun refreshGenreStationGroups() {
        genreRefreshJob?.cancel()
        genreRefreshJob = scope.launch(context = ioDispatcher) {
            try {
                logInfo { "Genre station group refresh started" }

                // Fetch each supported genre's station group in turn
                supportedEpgGenres.forEach { genre ->
                    if (!isActive) {
                        logInfo { "Genre station group refresh is no longer active, skipping genre" }
                        return@forEach
                    }
                    val genreStationGroup = guideRepository.getGenreStationGroup(genre)
                    // A missing group or URI list records an empty set, and filteredGroup treats
                    // an empty set as no device data.
                    val stationUris = genreStationGroup?.stationUris?.filterNotNull()?.toSet() ?: emptySet()
                    // Read-modify-write on the IO dispatcher; each genre's put preserves the other
                    // genres' entries.
                    _programAiringGenreStationUris.value =
                        _programAiringGenreStationUris.value.toMutableMap().apply {
                            put(genre, stationUris)
                        }
                }

                logInfo { "Genre station group refresh finished" }
            } catch (e: CancellationException) {
                logInfo { "Genre station group refresh cancelled: $e" }
            }
        }
    }

    /**
     * Yields null when filtering removes every station URI, which drops the group from the cache.
     */
    private fun StationGroup.filteredGroupOrNull(guideFilter: GuideFilter) =
        filteredGroup(guideFilter).takeUnless { it.stationUris.isEmpty() }

    /**
     * The station list and the URI list are filtered separately. For a genre with a non-empty
     * fetched set, URIs are limited to that set alone: with SPORTS fetched as {a,b} and group URIs
     * [a,c], the URIs become [a], while stations still pass by metadata through isMatch.
     */
    private fun StationGroup.filteredGroup(guideFilter: GuideFilter): StationGroup {
        val filteredStations = stations.filterTo(ArrayList()) { station ->
            isMatch(station, guideFilter)
        }

        val genreFilter = guideFilter as? GuideFilter.Genre
        val isDeviceSupportedGenre = genreFilter?.let { programAiringGenreStationUris.value[it.genreFilter] }
        val genreStationUris = when {
            genreFilter == null || isDeviceSupportedGenre.isNullOrEmpty() -> stationUris.filter { uri ->
                isMatch(uri, guideFilter)
            }
            else -> with(programAiringGenreStationUris.value[genreFilter.genreFilter]) {
                stationUris.filter { this?.contains(it) == true }
            }
        }

        // Copies the remaining fields positionally from the receiver group.
        return StationGroup(
            groupHeader, filteredStations, genreStationUris, groupType, id, isHidden, banner, bannerUrl
        )
    }

    private fun isMatch(uri: String, filter: GuideFilter): Boolean {
        // ALL matches without looking up the station.
        return filter == GuideFilter.ALL || isMatch(uri.getStationOrNull(), filter)
    }

    private fun String.getStationOrNull() = unfilteredStationListManager.getRowItem(this) as? Station

    /**
     * Returns true if the station matches the given pill
     */
    private fun isMatch(station: Station?, pill: GuidePill?): Boolean {
        // URIs that do not resolve to a Station never match.
        station ?: return false

        return when (pill) {
            GuideFilter.ALL -> true
            GuideFilter.RECENTS -> isRecent(station)
            GuideFilter.FAVORITES -> station.isFavorite
            GuideFilter.HD -> station.isHd
            GuideFilter.TV -> station.isVideoAudio
            GuideFilter.AUDIO -> station.isAudioOnly
            GuideFilter.NEXTGENTV -> station.isNextGenTv
            // The add-channel option pill never matches a station.
            GuideOptionsPill.ADD_CHANNEL -> false
            is GuideFilter.Provider -> GuideUtils.isStationProviderInProviderListForCurrentProviderPill(pill.inputId, station.playbackInputId)
            is GuideFilter.Genre -> {
                val genreName = pill.genreFilter.name
                // A station matches a genre through provider genres, station genres, ranking
                // options, or the fetched airing set; any one source is enough.
                val matchesGenre =
                    genreName.let { genre ->
                        matchesProviderGenreOfStation(genre, station)
                    } || matchesStationGenreOfStation(genreName, station)
                        || matchesStationRankingOptionGenreOfStation(genreName, station)
                        || station.uri.let {
                            programAiringGenreStationUris.value[pill.genreFilter]?.contains(it) == true
                        }
                matchesGenre
            }
            else -> {
                // Any other pill is logged and excluded.
                logError { "Unsupported guide pill" }
                false
            }
        }
    }

    /**
     * Returns true if genreName is one of the station's provider genres
     */
    private fun matchesProviderGenreOfStation(genreName: String, station: Station): Boolean {
        val providerGenres: Set<String> = station.providerGenres
        // Compares case-insensitively, so a provider genre "news" matches NEWS.
        return providerGenres.any { genre -> genre.equals(genreName, ignoreCase = true) }
    }

    /**
     * Returns true if genreName is a part of station's genres
     */
    private fun matchesStationGenreOfStation(genreName: String, station: Station): Boolean {
        val stationGenres: Set<String> = station.genres
        return stationGenres.any { genre ->
            // check for the genre prefix on the name OR the plain genre
            genre.equals("$CATALOG_GENRE_PREFIX$genreName", ignoreCase = true) || genre.equals(genreName, ignoreCase = true)
        }
    }

    /**
     * Returns true if genre name is in Station's ranking options
     */
    private fun matchesStationRankingOptionGenreOfStation(genreName: String, station: Station): Boolean {
        val stationRankingOptions = station.rankingOptions
        // A station with no genre ranking options returns false through the elvis.
        val genreOptions: List<RankingOption>? = stationRankingOptions["genre"]
        val isGenreTagContainsStation =
            genreOptions?.any { option -> option.id.equals("$CATALOG_GENRE_PREFIX$genreName", ignoreCase = true) } ?: return false
        return isGenreTagContainsStation
    }

    private fun isRecent(station: Station): Boolean {
        // A station tuned ten days ago is recent; one tuned thirty-one days ago is not.
        val eligibleForRecentsAfter = station.lastTuneTime + TIME_TO_KEEP_RECENTS
        return timeProvider.currentSystemTimeMillis < eligibleForRecentsAfter
    }

    private fun shouldShowFilter(filter: GuideFilter): Boolean {
        return when (filter) {
            // HD and AUDIO appear only on smart TVs; TV appears only on EU or
            // simplified-experience smart TVs; all other filters always appear.
            GuideFilter.HD, GuideFilter.AUDIO -> smartTvDeviceInfoRepository.isSmartTv()
            GuideFilter.TV -> {
                smartTvDeviceInfoRepository.isEUSmartTv() ||
                    smartTvDeviceInfoRepository.isSimplifiedCxSmartTv()
            }
            else -> true
        }
    }

    /**
     * When the first group is the favorites group, FAVORITES uses only that group and RECENTS uses
     * everything after it: [FAV, A, B] gives [FAV] and [A, B]; any other list is used unchanged.
     */
    private fun getStationGroupListForFilter(filter: GuideFilter): List<StationGroup> {
        var stays = unfilteredStationListManager.getStationGroupList()
        val first = stays.firstOrNull()
        val isOeaStationList = first?.id == StationTag.FAVORITE.value
        if (isOeaStationList && filter == GuideFilter.FAVORITES) {
            stays = stays.take(1)
        } else if (isOeaStationList && filter == GuideFilter.RECENTS) {
            stays = stays.drop(1)
        }
        return stays
    }

    /**
     * Provider genres are taken whole. Station genres and genre ranking option IDs contribute only
     * when they contain the prefix; the leading prefix-length characters are cut off, and an empty
     * remainder is dropped. A null station yields an empty list.
     */
    private fun getEPGGenreListForStation(station: Station?): List<String> {
        val rankingOptionGenres = station?.rankingOptions?.get("genre")
            ?.mapNotNull {
                if (it.id.contains(CATALOG_GENRE_PREFIX)) {
                    val name = it.id.substring(CATALOG_GENRE_PREFIX.length)
                    name.ifEmpty { null }
                } else {
                    null
                }
            }
        val stationGenres = station?.genres?.mapNotNull {
            if (it.contains(CATALOG_GENRE_PREFIX)) {
                val name = it.substring(CATALOG_GENRE_PREFIX.length)
                name.ifEmpty { null }
            } else {
                null
            }
        }
        val providerGenres: Collection<String>? = station?.providerGenres
        return (providerGenres ?: emptyList()) + stationGenres.orEmpty() + rankingOptionGenres.orEmpty()
    }

    /**
     * Derived views over one filter's group list, each built once on first read.
     */
    inner class FilteredDataCache(filter: GuideFilter, filteredStationGroupList: List<StationGroup>) {
        /**
         * For groups G1[a,b] and G2[c]: epgRowUris is [a,b,c], stationGroupEpgRowUris is
         * [G1,a,b,G2,c], and stationGroupUriList is [G1,G2].
         */
        val epgRowUris: List<String> by lazy { stationGroupList.flatMap { it.stationUris } }
        val stationGroupEpgRowUris: List<String> by lazy { stationGroupList.flatMap { listOf(it.uri) + it.stationUris } }
        val stationGroupUriList: List<String> by lazy { stationGroupList.map { it.uri } }
        val stationGroupUriToModelMap: Map<String, StationGroup> by lazy { stationGroupList.associateBy { it.uri } }
        /**
         * Computed by StationGroupListProvider, which is given this cache; every view above is
         * derived from this value.
         */
        val stationGroupList: List<StationGroup> by lazy(StationGroupListProvider(filter, filteredStationGroupList, this))

        // keeps the 20 most recently tuned stations, newest first
        internal fun orderRecents(stationGroups: List<StationGroup>): List<StationGroup> {
            // Min-heap on lastTuneTime, so peek is the oldest kept station.
            val queue = PriorityQueue<Station>(compareBy<Station> { it.lastTuneTime })

            val stations = ArrayList<Station>()
            for (sg in stationGroups) {
                stations.addAll(sg.stations)
            }

            for (station in stations) {
                // Once 20 are held, a station older than the oldest kept is skipped. An equal or
                // newer one evicts the oldest, so on ties the later station wins.
                if (queue.size == 20) {
                    if (queue.peek() != null && queue.peek().lastTuneTime > station.lastTuneTime) {
                        continue
                    }
                    queue.poll()
                }
                queue.add(station)
            }

            // Sorted newest first; with fewer than 20 stations, all of them are kept.
            val recents = queue.sortedByDescending { it.lastTuneTime }

            // Returns one guide-filtered group whose ID is the RECENTS pill ID, holding both the
            // stations and their URIs.
            return listOf(
                StationGroup(
                    context.getString(com.amazon.tv.livetv.R.string.guide_filter_recents),
                    recents,
                    recents.map(Station::getUri),
                    StationGroup.GroupType.GUIDE_FILTERED,
                    GuideFilter.RECENTS.guidePillId,
                    null
                )
            )
        }
    }
}
