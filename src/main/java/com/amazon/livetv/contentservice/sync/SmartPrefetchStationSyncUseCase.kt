/*
 * Builds the set of stations to prefetch for the current profile by merging several independent
 * selections, and gates the feature on a weblab plus configuration flag or a debug property.
 * getPrefetchStationList reads the profile id and uses it to fetch providers and stations from the
 * registries. It passes them to seven selector methods, then flattens and deduplicates their
 * results. getPrefetchStationListAmzIds narrows that set to Amazon ids. Most selectors cap each
 * group at stationSyncLimit, and the registries and configuration are resolved from their Dagger
 * Lazy handles on first use.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.cache.GenreManager
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync
import dagger.Lazy

class SmartPrefetchStationSyncUseCase(
    _stationRegistry: Lazy<IStationRegistry>,
    _providerRegistry: Lazy<IProviderRegistry>,
    _profileRegistry: Lazy<ProfileRegistry>,
    private val smartPrefetchStationSyncWeblab: SmartPrefetchStationSync,
    private val sortOnNowRowStationUseCase: SortOnNowRowStationUseCase,
    _configurationManager: Lazy<ConfigurationManager>,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val genreManager: GenreManager,
    ) {

    private val stationRegistry by lazy { _stationRegistry.get() }
    private val providerRegistry by lazy { _providerRegistry.get() }
    private val profileRegistry by lazy { _profileRegistry.get() }
    private val configurationManager by lazy { _configurationManager.get() }

    /**
     * Reading this during construction forces the lazy configurationManager to resolve then, and
     * the limit stays fixed for the life of the object.
     */
    private val stationSyncLimit = configurationManager.smartPrefetchStationLimit

    fun smartPrefetchEnabled(): Boolean {
        // Because && binds tighter than ||, this evaluates as (weblab and config) or the debug
        // property, and the property defaults to false when unset.
        return if (smartPrefetchStationSyncWeblab.isFeatureEnabled() && configurationManager.getSmartPrefetchStationEnabled() ||
            systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault("gordon.smartprefetch", false)) {
            // enable when both weblab and config flag is true OR the local property is overriding it to true
            true
        } else {
            false
        }
    }

    /**
     * Stations that are not Amazon-enhanced are dropped, and the ids keep the order of the merged
     * set.
     */
    fun getPrefetchStationListAmzIds(): List<String> {
        return getPrefetchStationList().filter { it.isAmazonEnhanced }.map { it.amazonId }
    }

    fun getPrefetchStationList() : Set<Station> {
        logInfo { "Smart prefetch station sync enabled" }
        val profileId = profileRegistry.getCurrentProfileId()
        val providers = providerRegistry.getAllProvidersForProfile(profileId)
        val stations = stationRegistry.getStationsForProfile(profileId)

        // Kotlin's toSet keeps first-occurrence order and removes stations equal to one already
        // added, so a station picked by several selectors appears once, at the position of the
        // earliest selector that returned it.
        val finalStationList = listOf(
            getAllStationsForPreferredProviders(stations),
            getRecentStations(stations),
            getProviderLiveTabStations(profileId),
            getEPGProviderStations(providers),
            getFavoriteStations(stations),
            getEPGGenreStations(stations),
            getLiveTabGenreStations(genreManager, profileId)
        ).flatten().toSet()

        logInfo { "Prefetch station list size:: ${finalStationList.size}" }

        return finalStationList
    }

    //smart_prefetch_logic
    private fun getRecentStations(stations: List<Station>): List<Station> {
        // Only visible stations with a positive lastTuneTime count, and the newest come first;
        // with a limit of 5, the five most recently tuned are kept.
        return stations
            .filter {
                !it.isHiddenOrDeleted(providerRegistry) &&
                        it.lastTuneTime > 0
            }
            .sortedByDescending { it.lastTuneTime }
            .take(stationSyncLimit)
    }

    private fun liveTabStationOrderForProvider(profileId: String) : List<Station> {
        // smartPrefetch, provider specific rules
        val sortedStationList = sortOnNowRowStationUseCase.sortAndFilterStations(CxFeature.PROVIDER_ROW, profileId)
        // groupBy keeps both the order in which inputs first appear and the sorted order within
        // each input, so take keeps each input's first stations as ranked by the provider row
        // sort; an input with 10 stations and a limit of 3 gives 3.
        val stationsByProvider = sortedStationList.groupBy { it.playbackInputId }
        val stationsToPrefetch = mutableListOf<Station>()
        for((_, value) in stationsByProvider) {
            stationsToPrefetch += value.take(stationSyncLimit)
        }
        return stationsToPrefetch
    }

    // Visible stations of broadcast providers and of AVOID_SMART_PREFETECH_PROVIDERS
    private fun getAllStationsForPreferredProviders(stations: List<Station>) : List<Station> {
        // No cap applies here, so every visible station whose package is in either constant list
        // is included.
        return stations.filter {
            !it.isHiddenOrDeleted(providerRegistry)
                    && (ProviderConstants.BROADCAST_PROVIDERS.contains(it.packageName) || ProviderConstants.AVOID_SMART_PREFETECH_PROVIDERS.contains(it.packageName))
        }
    }

    // For all providers, let prefetch give preference to stations that are first in row
    private fun getProviderLiveTabStations(profileId: String) : List<Station> {
        // Only the per-provider cap applies, so the first stations of every provider are kept.
        return liveTabStationOrderForProvider(profileId)
    }

    // first visible stations of each installed provider, up to the sync limit per provider
    private fun getEPGProviderStations(providers: List<IInstalledProvider>) : List<Station> {
        val epgStations = mutableListOf<Station>()
        // Hidden or deleted stations are removed before the cap, so each provider contributes up
        // to stationSyncLimit visible stations in the order of provider.stations.
        for (provider: IInstalledProvider in providers) {
            epgStations.addAll(
                provider.stations
                    .filter {
                        !it.isHiddenOrDeleted(providerRegistry)
                    }
                    .take(stationSyncLimit)
            )
        }
        return epgStations
    }

    /**
     * Unlike the other selectors, this one applies neither a visibility check nor a limit.
     */
    private fun getFavoriteStations(stations: List<Station>) : List<Station> {
        val favoriteStations = mutableListOf<Station>()
        for (station in stations) {
            if(station.isFavorite) {
                favoriteStations.add(station)
            }
        }
        return favoriteStations
    }

    private fun getEPGGenreStations(stations: List<Station>): List<Station> {
        // all stations that have genre as NEWS or sports
        val filteredStations =  stations.filter {
            // Genres are matched as strings against the EpgGenres names, and no limit applies.
            it.genres.isNotEmpty() && (it.genres.contains(EpgGenres.SPORTS.toString()) || it.genres.contains(EpgGenres.NEWS.toString()))
        }
        return filteredStations
    }

    /**
     * Get top N prefetch stations for each genre row from LiveTab genre cards (taps)
     */
    private fun getLiveTabGenreStations(genreManager: GenreManager, profileId: String) : List<Station> {
        // Keyed by row card id, each value holds stations paired with a rank number where lower is
        // better.
        val entries = LinkedHashMap<String, ArrayList<Pair<Station, Int>>>()

        val genreListOfStations = sortOnNowRowStationUseCase.sortAndFilterStations(CxFeature.GENRE_ROW, profileId)
        for ((stationIndex, station) in genreListOfStations.withIndex()) {
            val stationRankingOptions = station.rankingOptions
            if (stationRankingOptions.containsKey("genre")) {
                val options = stationRankingOptions["genre"]!!

                for (option in options) {
                    // Options whose genre id maps to no row are skipped.
                    val rowCardIdForOption = genreManager.getRowIdForGenreName(option.id)
                        ?: continue
                    // compute a single ranking number
                    // use both index and rank to compare
                    val rankNumber = 10000 * (option.rank ?: 100) + stationIndex
                    // The option's rank dominates and the sorted index breaks ties: rank 2 at
                    // index 7 gives 20007, while a missing rank counts as 100, giving 1000007, so
                    // explicitly ranked options sort first as long as indices stay below 10000.
                    entries.getOrPut(rowCardIdForOption) { arrayListOf() }
                        .add(station to rankNumber)
                }
            } else {
                // Put stations with lower rank next
                for (genre in station.providerGenres) {
                    // Provider genre names are normalized to catalog genres before the row lookup,
                    // and unmatched genres are skipped.
                    val normalizedGenre = GenreManager.normalizeToCatalogGenre(genre)
                    val rowCardIdForGenre = genreManager.getRowIdForGenreName(normalizedGenre)
                        ?: continue
                    // Stations without genre options get the same weight as an option with no
                    // rank, so they tie with those and the index decides.
                    val rankNumber = 10000 * 100 + stationIndex
                    entries.getOrPut(rowCardIdForGenre) { arrayListOf() }
                        .add(station to rankNumber)
                }
            }
        }
        // Each row is sorted by rank number and cut to stationSyncLimit; a station placed in
        // several rows can appear more than once here until toSet in getPrefetchStationList
        // removes repeats.
        val genreStationForPrefetch = entries.values.flatMap {
            it.sortedBy { it.second }.take(stationSyncLimit)
        }.map { it.first }

        return genreStationForPrefetch
    }
    
}
