/*
 * Routes each live-TV channel-management call to one or both of two backing adapters, behind the
 * LiveDataSourceAdapter interface. Every method asks the enablement use case afresh, so a change
 * in the flag applies from the next call on. Read methods consult exactly one adapter and return
 * its result unchanged, with no fallback to the other. Write methods run one after the other in
 * the calling coroutine, so the GCS write starts only after the LDS write has returned.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase

/**
 * Reads come from the LDS adapter when LDS is enabled, otherwise from GCS.
 * Writes always go to GCS, and to LDS first when it is enabled.
 */
class CMLiveDataSourceAdapter(
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val ldsLiveDataSourceAdapter: LdsLiveDataSourceAdapter,
    private val gcsLiveDataSourceAdapter: GcsLiveDataSourceAdapter,
): LiveDataSourceAdapter {

    /**
     * The answer is not cached. Each public method calls this exactly once, so one call sees a
     * single answer even if the flag flips partway through.
     */
    private fun isLDSEnabled(): Boolean = ldsEnablementUseCase.isEnabled()

    override suspend fun setStationGroupHidden(hidden: Boolean, group: LiveTvSourcesStationGroup) {
        // If the LDS call throws, the exception leaves this method before the GCS line runs, so
        // GCS keeps its old state. The same holds for every write method below.
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationGroupHidden(hidden, group)
        gcsLiveDataSourceAdapter.setStationGroupHidden(hidden, group)
    }

    override suspend fun setStationGroupRanks(groups: List<LiveTvSourcesStationGroup>) {
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationGroupRanks(groups)
        gcsLiveDataSourceAdapter.setStationGroupRanks(groups)
    }

    /**
     * While LDS is enabled, GCS is still written but never read here, so values read back reflect
     * only what LDS holds.
     */
    override suspend fun getStationGroups(): List<LiveTvSourcesStationGroup> {
        return if(isLDSEnabled()) {
           ldsLiveDataSourceAdapter.getStationGroups()
        } else {
           gcsLiveDataSourceAdapter.getStationGroups()
        }
    }

    override suspend fun getStations(
        start: Int,
        count: Int,
        group: LiveTvSourcesStationGroup,
        order: LiveTvSourcesStationGroup.SortOrder,
        filters: List<DataSourceFilter>
    ): List<LiveStation> {
        // The paging arguments start and count, and the filters, pass through untouched to
        // whichever adapter is chosen.
        return if (isLDSEnabled()) {
            ldsLiveDataSourceAdapter.getStations(start, count, group, order, filters)
        } else {
            gcsLiveDataSourceAdapter.getStations(start, count, group, order, filters)
        }
    }

    override suspend fun setStationsFavorite(
        favorite: Boolean,
        stations: List<LiveStation>,
        group: LiveTvSourcesStationGroup
    ) {
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationsFavorite(favorite, stations, group)
        gcsLiveDataSourceAdapter.setStationsFavorite(favorite, stations, group)
    }

    override suspend fun setStationsHidden(hidden: Boolean, stations: List<LiveStation>) {
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationsHidden(hidden, stations)
        gcsLiveDataSourceAdapter.setStationsHidden(hidden, stations)
    }

    override suspend fun setStationsLocked(locked: Boolean, stations: List<LiveStation>) {
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationsLocked(locked, stations)
        gcsLiveDataSourceAdapter.setStationsLocked(locked, stations)
    }

    override suspend fun setStationsRanks(
        rank: Int,
        stations: List<LiveStation>,
        group: LiveTvSourcesStationGroup
    ) {
        // The single rank value and the station list go unchanged to both adapters.
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationsRanks(rank, stations, group)
        gcsLiveDataSourceAdapter.setStationsRanks(rank, stations, group)
    }

    override suspend fun resetStationsRanks(
        stations: List<LiveStation>,
        group: LiveTvSourcesStationGroup
    ) {
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.resetStationsRanks(stations, group)
        gcsLiveDataSourceAdapter.resetStationsRanks(stations, group)
    }

    override suspend fun setStationsDelete(
        delete: Boolean,
        stations: List<LiveStation>,
        group: LiveTvSourcesStationGroup
    ) {
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.setStationsDelete(delete, stations, group)
        gcsLiveDataSourceAdapter.setStationsDelete(delete, stations, group)
    }

    override suspend fun getProviderFiltersForCustomStationGroup(): List<LiveStationFilter.Provider> {
        return if(isLDSEnabled()) {
            ldsLiveDataSourceAdapter.getProviderFiltersForCustomStationGroup()
        } else {
            gcsLiveDataSourceAdapter.getProviderFiltersForCustomStationGroup()
        }
    }

    /**
     * A null from the chosen adapter is returned as is; the other source is not tried.
     */
    override suspend fun getFavoriteStationGroup(): LiveTvSourcesStationGroup? {
        return if(isLDSEnabled()) {
            ldsLiveDataSourceAdapter.getFavoriteStationGroup()
        } else {
            gcsLiveDataSourceAdapter.getFavoriteStationGroup()
        }
    }

    override suspend fun importStationPreferences(
        group: LiveTvSourcesStationGroup,
        stations: List<LiveStation>
    ) {
        // Import keeps the same LDS-then-GCS order, so a failed LDS import leaves GCS without the
        // imported preferences.
        if (isLDSEnabled()) ldsLiveDataSourceAdapter.importStationPreferences(group, stations)
        gcsLiveDataSourceAdapter.importStationPreferences(group, stations)
    }


}
