/*
 * Declares the suspend operations that page, filter and edit the stations of a
 * LiveTvSourcesStationGroup.
 */
package com.amazon.tv.livetv.channelmanagement

/**
 * An interface that processes LiveStation data from various sources.
 */
interface LiveTvStationsDataAdapter {
    /**
     * Offset and limit select one page of results, and stationSort is passed apart from
     * group.sortOrder, so callers choose the order themselves.
     */
    suspend fun getStations(
        offset: Int,
        limit: Int,
        group: LiveTvSourcesStationGroup,
        stationSort: LiveTvSourcesStationGroup.SortOrder,
        filters: List<LiveStationFilter>
    ): List<LiveStation>

    suspend fun getProviderFiltersForCustomStationGroup(): List<LiveStationFilter.Provider>

    suspend fun importStationPreferences(group: LiveTvSourcesStationGroup, stations: List<LiveStation>)
    suspend fun resetStationsRanks(stations: List<LiveStation>, group: LiveTvSourcesStationGroup)
    suspend fun setStationsDelete(isDelete: Boolean, stations: List<LiveStation>, group: LiveTvSourcesStationGroup)
    suspend fun setStationsFavorite(isFavorite: Boolean, stations: List<LiveStation>, group: LiveTvSourcesStationGroup)
    /**
     * Unlike the favorite, delete and rank calls, hiding and locking take no group argument, so
     * these calls name no group to limit them to.
     */
    suspend fun setStationsHidden(isHidden: Boolean, stations: List<LiveStation>)
    suspend fun setStationsLocked(isLocked: Boolean, stations: List<LiveStation>)
    suspend fun setStationsRanks(startRank: Int, stations: List<LiveStation>, group: LiveTvSourcesStationGroup)
}
