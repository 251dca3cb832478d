/*
 * Builds lists of station filters, each paired with a station count, for the station list editor.
 * Counts come from the write-back repository and provider filters come from the stations data
 * adapter. The selected station group is read fresh on each access.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.utils.isAlwaysDisplayed

class FilterListRepository(
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationsDataAdapter: LiveTvStationsDataAdapter,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val parentalControlsRepository: ParentalControlsRepository,
) {
    private val stationGroup: LiveTvSourcesStationGroup?
        get() = selectedStationGroupDataSource.getSelectedStationGroup().value

    /**
     * The order of this list is the order in which the provider station filters are returned.
     */
    private val stationFilters = listOf(
        LiveStationFilter.ALL,
        LiveStationFilter.FAVORITE,
        LiveStationFilter.FREE,
        LiveStationFilter.ENCRYPTED,
        LiveStationFilter.RADIO,
        LiveStationFilter.HD,
        LiveStationFilter.SD,
        LiveStationFilter.LOCKED,
        LiveStationFilter.HIDDEN,
        LiveStationFilter.DELETED,
    )

    /**
     * A copy is taken so that removing LOCKED does not change the shared list. Each remaining
     * filter costs one count query. For example, with parental controls off and zero HD stations,
     * LOCKED is removed and HD is dropped unless isAlwaysDisplayed says it stays.
     */
    suspend fun getStationFiltersForProviderStation(): List<CountableStationFilter> {
        val filters = stationFilters.toMutableList()
        if (parentalControlsRepository.isParentalControlsEnabled().not()) {
            filters.remove(LiveStationFilter.LOCKED)
        }
        val countableFilters = filters.map {
            CountableStationFilter(
                filter = it,
                stationCount = getStationCountForFilter(it),
            )
        }.filter { it.stationCount > 0 || it.filter.isAlwaysDisplayed() }
        return countableFilters
    }

    suspend fun getProviderFiltersForCustomStationGroup(): List<CountableStationFilter> {
        // With no selected group, only ALL with a count of 0 is returned and no query is made.
        if (stationGroup == null) {
            return listOf(CountableStationFilter(LiveStationFilter.ALL, 0))
        }

        val providerFilters = stationsDataAdapter.getProviderFiltersForCustomStationGroup()
        val countableFilters = providerFilters.map {
            CountableStationFilter(
                filter = it,
                stationCount = it.count ?: 0
            )
        }.filter {
            it.stationCount > 0
        }
        // ALL is always first and is kept even when its count is zero, while provider filters need
        // a positive count.
        return listOf(CountableStationFilter(LiveStationFilter.ALL, getStationCountForFilter(LiveStationFilter.ALL))) + countableFilters
    }

    suspend fun getStationCountForFilter(filter: LiveStationFilter): Int = stationListRepository.getFilteredStationCount(filter)
}
