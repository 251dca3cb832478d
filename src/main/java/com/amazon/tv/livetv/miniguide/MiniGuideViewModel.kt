/*
 * Builds and maintains the set of filter pills for the mini guide, and decides which of them are
 * visible and in what order. The fixed pills are set up first, then sports and news genre pills,
 * then one pill per non-hidden provider group fetched from the content service. Each pill gets its
 * own paged data stream, which is passed to the action callback. As item counts come back through
 * notifyFilterLoadedOrChanged, the filtered and sorted pill list is sent back to the callback, and
 * one-time load-time metrics are reported.
 */
package com.amazon.tv.livetv.miniguide

import android.content.Context

import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.cache.GenreManager
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationGroupList
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.awaitRequest
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository
import com.amazon.tv.livetv.miniguide.model.MiniguideFilter
import com.amazon.tv.livetv.miniguide.model.StationLineupOrPlaceholder
import com.amazon.tv.livetv.utils.UiMetrics
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logPerformance
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

import java.lang.ref.WeakReference
import java.util.Collections

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MiniGuideViewModel(
    private val context: Context,
    private val client: LiveTvContentServiceClient,
    private val miniGuideActionCallback: MiniguideFragment.MiniGuideActionCallback,
    private val simplifiedCxRepository: SimplifiedCxRepository,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val genreManager: GenreManager,
    private val addChannelsPillEnablementRepository: AddChannelsPillEnablementRepository,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val programsDataHelper: ProgramsDataHelper,
    private val stationRepository: IStationRepository
) {
    private companion object

    /**
     * MainScope runs on the main thread, so the coroutine in loadMiniGuideFilters changes the
     * filter lists on the same thread as the callers. cancelScope ends all of that work.
     */
    private val scope = MainScope()
    /**
     * Every filter's paged list uses this config: pages of 10 items, a first load hint of 10, and
     * placeholders for rows not yet loaded.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(10)
        .setPageSize(10)
        .build()

    /**
     * Holds every filter in the order it was added: tagged filters, then genres, then providers.
     * It grows while the coroutine runs, so its size can change after loading starts.
     */
    private val miniguideFilters: ArrayList<MiniguideFilter> = ArrayList()

    /**
     * Lists each filter that has reported a count at least once, with no duplicates. Its size is
     * compared with miniguideFilters to find when everything has loaded.
     */
    private val seenMiniGuideFilters: ArrayList<MiniguideFilter> = ArrayList()

    /**
     * These fixed pills are available without any network call and are observed at once. The
     * recents pill asks for up to 20 last-tuned stations.
     */
    private val taggedMiniguideFilters: List<MiniguideFilter> = arrayListOf(
        MiniguideFilter(
            context.getString(R.string.miniguide_filters_recent),
            UriContract.buildLastTunedStationList(20, true, true),
            MiniguideFilter.FilterType.RECENT
        ),
        MiniguideFilter(
            context.getString(R.string.miniguide_filters_favorite),
            UriBuilder.buildStationGroup(StationGroup.GroupType.TAG, StationTag.FAVORITE.value, false),
            MiniguideFilter.FilterType.FAVORITE
        ),
        MiniguideFilter(
            context.getString(R.string.miniguide_filters_hd),
            UriBuilder.buildStationGroup(StationGroup.GroupType.GUIDE_FILTERED, GuideFilter.HD.guidePillId, true),
            MiniguideFilter.FilterType.HD
        ),
        MiniguideFilter(
            context.getString(R.string.miniguide_filters_tv),
            UriBuilder.buildStationGroup(StationGroup.GroupType.GUIDE_FILTERED, GuideFilter.TV.guidePillId, true),
            MiniguideFilter.FilterType.TV
        ),
        MiniguideFilter(
            context.getString(R.string.miniguide_filters_audio),
            UriBuilder.buildStationGroup(StationGroup.GroupType.GUIDE_FILTERED, GuideFilter.AUDIO.guidePillId, true),
            MiniguideFilter.FilterType.AUDIO
        ),
        MiniguideFilter(
            context.getString(R.string.miniguide_pill_add_channels),
            UriBuilder.buildChannelManagementStationGroupList(),
            MiniguideFilter.FilterType.ADD_CHANNEL
        )
    )


    private val genreMiniguideFilters: ArrayList<MiniguideFilter> = ArrayList()

    private val providerFilters: ArrayList<MiniguideFilter> = ArrayList()

    private val pendingFilter = Collections.synchronizedSet<MiniguideFilter>(LinkedHashSet())

    /**
     * Keeps the latest paged list for each filter. The value may be null when the caller submits
     * none.
     */
    private val filterToStationDataMap =
        mutableMapOf<MiniguideFilter, PagedList<StationLineupOrPlaceholder>?>()

    /**
     * A filter with no entry here counts as 0 items in shouldShowFilter.
     */
    private val filterToItemCount: MutableMap<MiniguideFilter, Int> = mutableMapOf()

    private var isFirstLoad = true

    private var isFirstRecentsLoad = true

    /**
     * Stays -1 until getThemeId is first called.
     */
    private var themeId: Int = -1

    /**
     * Both load timers start when the view model is created. Each is stopped and reported at most
     * once, by the tracking methods below.
     */
    init {
        logPerformance { "Start of the load time" }
        UiMetrics.getMiniGuideRecentsLoadTime().startWithReset()
        UiMetrics.getMiniGuideAllFiltersLoadTime().startWithReset()
    }

    /**
     * Resets the three filter lists and registers the tagged pills at once. Genre and provider
     * pills are added later in a coroutine, so callbacks for the tagged pills can arrive before
     * the later groups exist.
     */
    fun loadMiniGuideFilters() {
        miniguideFilters.clear()
        providerFilters.clear()
        genreMiniguideFilters.clear()
        miniguideFilters.addAll(taggedMiniguideFilters)
        for (filter in taggedMiniguideFilters) {
            observeFilter(filter)
        }

        scope.launch {
            val genreRows = genreManager.getAllGenreRows()
            // Only sports and news rows are kept, with sports first. For example, rows [NEWS,
            // MOVIES, SPORTS] become [SPORTS, NEWS].
            val sortedGenres = genreRows.filter { row ->
                row.epgGenres == EpgGenres.SPORTS || row.epgGenres == EpgGenres.NEWS
            }.sortedWith(compareBy {
                when (it.epgGenres) {
                    EpgGenres.SPORTS -> 1
                    EpgGenres.NEWS -> 2
                    else -> 3
                }
            })

            sortedGenres.forEach { genre ->
                val genreString = if (genre.epgGenres == null) {
                    logError { "Need to update epg genres with: $genre" }
                    // A row with no genre is logged and skipped, so it gets no pill.
                    return@forEach
                } else {
                    genre.tifExtensionValue
                }
                // If a row has no localized resource (-1), its raw extension value is used as the
                // pill label.
                val genreDisplayName = if (genre.displayNameRes != -1) {
                    context.getString(genre.displayNameRes)
                } else {
                    logError { "Need to update localized display name for: $genreString" }
                    genreString
                }

                genreMiniguideFilters.add(
                    MiniguideFilter(
                        genreDisplayName,
                        UriBuilder.buildStationGroup(
                            StationGroup.GroupType.GENRE,
                            genre.epgGenres.value,
                            true
                        ),
                        MiniguideFilter.FilterType.GENRE
                    )
                )
            }

            miniguideFilters.addAll(genreMiniguideFilters)
            for (filter in genreMiniguideFilters) {
                observeFilter(filter)
            }

            // A response that is not a StationGroupList, or is null, leaves providers empty. In
            // that case only the tagged and genre pills remain.
            val response = client.awaitRequest(
                UriContract.buildStationGroupList(
                    null,
                    null,
                    false
                )
            ) as? StationGroupList
            val providers = response?.stationGroups
                ?.filter { !it.isHidden }
                ?: emptyList()

            providers.forEach { stationGroup ->
                providerFilters.add(
                    MiniguideFilter(
                        stationGroup.groupHeader,
                        UriBuilder.buildStationGroup(
                            StationGroup.GroupType.STATION_SOURCE,
                            stationGroup.id
                        ),
                        MiniguideFilter.FilterType.PROVIDER
                    )
                )
            }

            miniguideFilters.addAll(providerFilters)
            for (filter in providerFilters) {
                observeFilter(filter)
            }
        }
    }

    /**
     * Reads the current simplified-experience flag each time. themeId changes only when the chosen
     * style differs from the stored one.
     */
    private fun updateTheme() = simplifiedCxRepository.isEnabledForSimplifiedCx.value.let {
        val isSimplifiedCx = it as Boolean
        val updatedTheme = if (isSimplifiedCx) R.style.Theme_LiveTv_Simplified else R.style.Theme_LiveTv
        if (themeId != updatedTheme) {
            { "theme changes to simplified cx $isSimplifiedCx" }
            themeId = updatedTheme
        }
    }

    fun getThemeId(): Int {
        updateTheme()
        return themeId
    }

    fun cancelScope() {
        scope.cancel()
    }

    /**
     * Each filter gets its own data source factory and LiveData. The callback is held weakly by
     * the data source and gets the LiveData to observe. The filter is also recorded in
     * pendingFilter.
     */
    private fun observeFilter(filter: MiniguideFilter) {
        logInfo { "Observing filter: ${filter.displayName}" }
        pendingFilter.add(filter)

        val factory: DataSource.Factory<Int, StationLineupOrPlaceholder> =
            StationGroupDataSource.create(client, filter, WeakReference(miniGuideActionCallback), ldsEnablementUseCase, programsDataHelper, stationRepository, scope)

        val filterLiveData =
            LivePagedListBuilder<Int, StationLineupOrPlaceholder>(factory, pagedListConfig)
                .build()

        miniGuideActionCallback.onFilterLiveDataCreated(filter, filterLiveData)
    }

    fun submitList(filter: MiniguideFilter, pagedList: PagedList<StationLineupOrPlaceholder>?) {
        filterToStationDataMap[filter] = pagedList
    }

    /**
     * Records the count, marks the filter as seen, and then publishes the recalculated pill list.
     * Any filter in currentFilterList stays visible even if its count is now 0, so pills that are
     * already shown don't disappear while they are in use.
     */
    fun notifyFilterLoadedOrChanged(
        filter: MiniguideFilter,
        itemCount: Int,
        currentFilterList: List<MiniguideFilter>
    ) {
        logInfo { "notifyFilterLoaded: ${filter.displayName} = $itemCount" }
        filterToItemCount[filter] = itemCount
        if (!seenMiniGuideFilters.contains(filter)) {
            seenMiniGuideFilters.add(filter)
        }
        processLoadedFilters(currentFilterList)
        trackFirstRecentsLoad(filter)
    }

    /**
     * Passes an empty list, so shouldShowFilter alone decides visibility. The result is returned
     * to the caller rather than sent to the callback.
     */
    fun clearEmptyFilters() = updatedFiltersList(emptyList())

    private fun updatedFiltersList(
        currentFilterList: List<MiniguideFilter>
    ): List<MiniguideFilter> {
        // sortedWith is stable, so filters with the same key keep the order they were added in.
        // For example, several provider pills keep their service order.
        return miniguideFilters
            .filter { filter -> shouldShowFilter(filter) || currentFilterList.contains(filter) }
            .sortedWith(compareBy {
                // With N filter types, an empty favorite gets key N-1 and the add-channels pill
                // gets N. Every other pill uses its type ordinal, so favorites that are empty sort
                // just before add-channels.
                if (it.isFavorite && filterToItemCount[it] == 0) {
                    // an empty favorite pill moves towards the end
                    MiniguideFilter.FilterType.values().size - 1
                } else if (it.isAddChannel) {
                    // add channels pill is last
                    MiniguideFilter.FilterType.values().size
                } else {
                    it.type.ordinal
                }
            })
    }

    private fun processLoadedFilters(currentFilterList: List<MiniguideFilter>) {
        miniGuideActionCallback.onFiltersLoaded(
            updatedFiltersList(currentFilterList)
        )
        trackFirstLoadForAllFilters()
    }

    /**
     * A pill shows only when three things hold. It must have items or be favorite, recents or
     * add-channels. It must not be an empty favorite while the add-channels pill is enabled. It
     * must also pass the device check for its type. For example, a favorite with 0 items shows
     * only if add-channels is disabled, and an HD pill with 5 items is hidden on a device that is
     * not a smart TV.
     */
    fun shouldShowFilter(miniGuideFilter: MiniguideFilter): Boolean {
        val itemCount = filterToItemCount[miniGuideFilter] ?: 0

        return (itemCount > 0 || isAlwaysPresent(miniGuideFilter)) &&
                !(addChannelsPillEnablementRepository.isEnabled && isEmptyFavorite(itemCount, miniGuideFilter)) &&
                when (miniGuideFilter.type) {
                    MiniguideFilter.FilterType.HD -> smartTvDeviceInfoRepository.isSmartTv()
                    MiniguideFilter.FilterType.TV -> smartTvDeviceInfoRepository.isEUSmartTv() || smartTvDeviceInfoRepository.isSimplifiedCxSmartTv()
                    MiniguideFilter.FilterType.AUDIO -> smartTvDeviceInfoRepository.isSmartTv()
                    MiniguideFilter.FilterType.ADD_CHANNEL -> addChannelsPillEnablementRepository.isEnabled
                    else -> true
                }
    }

    private fun isAlwaysPresent(filter: MiniguideFilter): Boolean =
        filter.isFavorite || filter.isRecents || filter.isAddChannel

    private fun isEmptyFavorite(itemCount: Int, filter: MiniguideFilter): Boolean =
        itemCount <= 0 && filter.isFavorite

    /**
     * Reports the recents load time only once, on the first count received for the recents filter.
     */
    private fun trackFirstRecentsLoad(filter: MiniguideFilter) {
        if (filter.isRecents && isFirstRecentsLoad) {
            logPerformance { "Reporting first load for the recents filter" }
            UiMetrics.getMiniGuideRecentsLoadTime().stopAndReport()
            isFirstRecentsLoad = false
        }
    }

    private fun trackFirstLoadForAllFilters() {
        // This fires once the number of seen filters equals the number of known filters. Providers
        // are added later, so the match can come early if every filter known at that moment has
        // already reported.
        if (isFirstLoad && seenMiniGuideFilters.size == miniguideFilters.size) {
            logPerformance { "Reporting first load for all filters" }
            UiMetrics.getMiniGuideAllFiltersLoadTime().stopAndReport()
            isFirstLoad = false
        }
    }
}
