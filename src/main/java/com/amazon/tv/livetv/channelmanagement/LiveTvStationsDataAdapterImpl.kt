/*
 * Serves paged station lists and per-station edits for channel management, either by forwarding
 * each call to a LiveDataSourceAdapter or, when a debug property asks for generated stations, by
 * reading and editing an in-memory list. The mode is fixed at construction: init fills
 * fakeStations once, and methods that check it take the in-memory path whenever it is non-empty.
 * Locking, rank reset, provider filters and preference import are always forwarded, even in fake
 * mode. Filters are turned into DataSourceFilter values only on the data-source path of
 * getStations.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import kotlin.random.Random

/**
 * Implementation for [LiveTvStationsDataAdapter]
 */
class LiveTvStationsDataAdapterImpl(
    private val liveDataSourceAdapter: LiveDataSourceAdapter,
    systemPropertiesWrapper: SystemPropertiesWrapper
) :
    LiveTvStationsDataAdapter {

    /**
     * The order of this list is the page order that getStations serves. The setters replace
     * entries at their index or move them, and the list is never rebuilt after init.
     */
    private val fakeStations = mutableListOf<LiveStation>()

    init {
        // A positive debug property replaces the data source with that many generated stations
        val fakeStationCount =
            systemPropertiesWrapper.getDebugOrPersistIntOrDefault("gordon.cm2.fakestations", 0)
        // With a count of 3 the list gets ids "1", "2" and "3", named "Live Station 1" to "Live
        // Station 3", and each is hidden or not by a coin flip. Zero or a negative count leaves
        // the list empty, so every call goes to the data source.
        logInfo { "preparing $fakeStationCount fake stations" }
        if (fakeStationCount > 0) {
            fakeStations.addAll((1..fakeStationCount).map {
                createFakeStation(it.toString(), "Live Station $it", Random.nextBoolean())
            })
        }
    }

    /**
     * Only the id, the name and the hidden flag come from the arguments. Every other field is an
     * empty string, zero, an empty collection or false.
     */
    private fun createFakeStation(id: String, name: String, isHidden: Boolean): LiveStation {
        return LiveStation(
            id,
            0,
            "",
            name, "",
            "",
            "",
            "", 0,
            "",
            "",
            "", "",
            "",
            "",
            setOf(),
            mapOf(),
            0,
            "",
            setOf(),
            false,
            setOf(),
            isHidden,
            false,
            false,
            false,
            false,
            ""
        )
    }

    override suspend fun getStations(
        startPosition: Int,
        pageSize: Int,
        stationGroup: LiveTvSourcesStationGroup,
        sortOrder: LiveTvSourcesStationGroup.SortOrder,
        filters: List<LiveStationFilter>
    ): List<LiveStation> {
        logInfo { "getStations($startPosition, $pageSize, ${stationGroup.displayName}, $sortOrder)" }

        return fakeStations.let {
            // The in-memory path ignores stationGroup, sortOrder and filters, and pages come
            // straight from list order.
            if (it.isNotEmpty()) {
                // Only the end is clamped, so startPosition must lie in 0..size. For example, with
                // 10 stations, start 8 and page size 5, the end is min(13, 10) = 10, and the page
                // holds items 8 and 9.
                val toPositionExclusive = (startPosition + pageSize).coerceAtMost(it.size)
                logInfo { "getStations() - fake stations from $startPosition to $toPositionExclusive requested" }
                // subList is a view of fakeStations. toList copies it, so later setter edits do
                // not change a page that has already been returned.
                it.subList(
                    startPosition,
                    toPositionExclusive
                ).toList()
            } else {
                logInfo { "getStations() no fake stations requesting, calling data source" }
                // This is the only place where the filters are converted. The other arguments are
                // passed through unchanged.
                liveDataSourceAdapter.getStations(
                    startPosition,
                    pageSize,
                    stationGroup,
                    sortOrder,
                    filters.toDataSourceFilters()
                )
            }
        }
    }

    override suspend fun setStationsFavorite(
        isFavorite: Boolean,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationsFavorite($isFavorite, ${stations.size})" }

        if (fakeStations.isNotEmpty()) {
            // Stations are matched by id, so a caller's copy with stale fields still finds its
            // entry. Ids that are not in the list are skipped silently.
            stations.map { it.id }.forEach { id ->
                fakeStations.firstOrNull { it.id == id }?.let {
                    // The entry is replaced with a copy that has the new flag, rather than changed
                    // in place.
                    val idx = fakeStations.indexOf(it)
                    fakeStations[idx] = it.copy(
                        isFavorite = isFavorite
                    )
                }
            }
        } else {
            liveDataSourceAdapter.setStationsFavorite(
                isFavorite,
                stations,
                stationGroup
            )
        }
    }

    override suspend fun setStationsHidden(
        isHidden: Boolean,
        stations: List<LiveStation>
    ) {
        logInfo { "setStationsHidden($isHidden, ${stations.size})" }

        // Works the same way as setStationsFavorite, but sets isHidden instead.
        if (fakeStations.isNotEmpty()) {
            stations.map { it.id }.forEach { id ->
                fakeStations.firstOrNull { it.id == id }?.let {
                    val idx = fakeStations.indexOf(it)
                    fakeStations[idx] = it.copy(
                        isHidden = isHidden
                    )
                }
            }
        } else {
            liveDataSourceAdapter.setStationsHidden(isHidden, stations)
        }
    }

    override suspend fun setStationsLocked(
        isLocked: Boolean,
        stations: List<LiveStation>
    ) {
        logInfo { "setStationsLocked($isLocked, ${stations.size})" }
        // There is no in-memory branch, so locking always reaches the data source, even while fake
        // stations are active.
        liveDataSourceAdapter.setStationsLocked(
            isLocked,
            stations
        )
    }

    override suspend fun setStationsDelete(
        isDeleted: Boolean,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationsDelete($isDeleted, ${stations.size})" }

        if (fakeStations.isNotEmpty()) {
            stations.map { it.id }.forEach { id ->
                fakeStations.firstOrNull { it.id == id }?.let {
                    val idx = fakeStations.indexOf(it)
                    // In fake mode, deleting only sets isHidden. A deleted station stays in the
                    // list and still shows up in pages.
                    fakeStations[idx] = it.copy(isHidden = isDeleted)
                }
            }
        } else {
            liveDataSourceAdapter.setStationsDelete(
                isDeleted,
                stations,
                stationGroup
            )
        }
    }

    override suspend fun setStationsRanks(
        toTar: Int,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationsRanks($toTar, ${stations.size})" }

        if (fakeStations.isNotEmpty()) {
            stations.map { it.id }.forEach { id ->
                fakeStations.firstOrNull { it.id == id }?.let {
                    // Removing and then inserting at toTar moves the station. Each listed station
                    // goes to toTar in turn, so the last one processed ends up there. For example,
                    // moving "4" to 0 in [1,2,3,4] gives [4,1,2,3]. toTar must be at most the size
                    // after removal, or add throws.
                    fakeStations.remove(it)
                    fakeStations.add(toTar, it)
                }
            }
        } else {
            liveDataSourceAdapter.setStationsRanks(toTar, stations, stationGroup)
        }
    }

    override suspend fun resetStationsRanks(
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "resetStationsRanks(${stations.size})" }
        // Always forwarded, even in fake mode, so the in-memory order is not reset.
        liveDataSourceAdapter.resetStationsRanks(stations, stationGroup)
    }

    override suspend fun getProviderFiltersForCustomStationGroup(): List<LiveStationFilter.Provider> {
        return liveDataSourceAdapter.getProviderFiltersForCustomStationGroup()
    }

    override suspend fun importStationPreferences(
        targetStationGroup: LiveTvSourcesStationGroup,
        importedStations: List<LiveStation>
    ) {
        logInfo { "importStationPreferences(${importedStations.size})" }

        // Always forwarded, so imports never change the fake stations.
        liveDataSourceAdapter.importStationPreferences(
            targetStationGroup,
            importedStations
        )
    }

    /**
     * Converting list of [LiveStationFilter] to a list of [DataSourceFilter]
     */
    private fun List<LiveStationFilter>.toDataSourceFilters(): List<DataSourceFilter> =
        map { it.toDataSourceFilter() }

    /**
     * Converting a [LiveStationFilter] to [DataSourceFilter]
     */
    private fun LiveStationFilter.toDataSourceFilter(): DataSourceFilter =
        this.filterId.split(":", limit = 2)[1].let {
            // The text after the first colon of filterId is computed for every filter, but only
            // the else branch uses it, wrapping it as a Provider. For example, "provider:abc:1"
            // gives "abc:1". A filterId with no colon makes index 1 throw, even for the fixed
            // filters matched below.
            when (this) {
                LiveStationFilter.ALL -> DataSourceFilter.ALL
                LiveStationFilter.FAVORITE -> DataSourceFilter.FAVORITE
                LiveStationFilter.FREE -> DataSourceFilter.FREE
                LiveStationFilter.ENCRYPTED -> DataSourceFilter.ENCRYPTED
                LiveStationFilter.SD -> DataSourceFilter.SD
                LiveStationFilter.UHD -> DataSourceFilter.UHD
                LiveStationFilter.HD -> DataSourceFilter.HD
                LiveStationFilter.RADIO -> DataSourceFilter.RADIO
                LiveStationFilter.LOCKED -> DataSourceFilter.LOCKED
                LiveStationFilter.HIDDEN -> DataSourceFilter.HIDDEN
                LiveStationFilter.SPORTS -> DataSourceFilter.SPORTS
                LiveStationFilter.NEWS -> DataSourceFilter.NEWS
                LiveStationFilter.DELETED -> DataSourceFilter.DELETED
                else -> DataSourceFilter.Provider(it)
            }
        }

    companion object
}
