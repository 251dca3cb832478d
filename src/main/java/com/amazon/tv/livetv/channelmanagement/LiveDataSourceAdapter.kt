package com.amazon.tv.livetv.channelmanagement

/**
 * Any default method body here would compile to a JVM default method with no DefaultImpls class,
 * so Java code built against DefaultImpls would not link. Every member is a suspend function and
 * must be called from a coroutine or another suspend function. For setStationGroupRanks, list
 * position is the rank: index 0 becomes the first group. Each state setter applies one flag to its
 * whole list, so stations needing opposite values need separate calls.
 */
@JvmDefaultWithoutCompatibility
interface LiveDataSourceAdapter {
    /**
     * Gets list of stations from data source
     * the start and end index for retrieving stations to support pagination
     *
     * @param start the start index for retrieving stations
     * @param end the end index for retrieving stations
     * @param sourceId the source info the stations will be retrieved from
     * @param sortOrder the sort order of the desired stations
     * @param filters the list of filters to apply to list of stations
     */
    suspend fun getStations(
        start: Int,
        end: Int,
        sourceId: LiveTvSourcesStationGroup,
        sortOrder: LiveTvSourcesStationGroup.SortOrder,
        filters: List<DataSourceFilter>
    ): List<LiveStation>

    /**
     * Imports the preferences of already favorited stations into the given favorite station group
     */
    suspend fun importStationPreferences(favoriteGroup: LiveTvSourcesStationGroup, stations: List<LiveStation>)

    /**
     * Gets all the station groups
     */
    suspend fun getStationGroups(): List<LiveTvSourcesStationGroup>

    /**
     * Gets the favorite station group
     */
    suspend fun getFavoriteStationGroup(): LiveTvSourcesStationGroup?

    /**
     * Sets hidden/unhidden status to all stations in provided list
     *
     * @param isHidden desired hidden status of stations
     * @param stations list of stations being edited
     */
    suspend fun setStationsHidden(isHidden: Boolean, stations: List<LiveStation>)

    /**
     * Sets locked/unlocked status to all stations in provided list
     *
     * @param isLocked desired locked status of stations
     * @param stations list of stations being edited
     */
    suspend fun setStationsLocked(isLocked: Boolean, stations: List<LiveStation>)

    /**
     * Sets favorited/unfavorited status to all the stations in provided list
     *
     * @param favorite desired favorite status of stations
     * @param stations list of stations to add to group
     * @param stationGroup station group to add into
     */
    suspend fun setStationsFavorite(
        favorite: Boolean,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup
    )

    /**
     * Sets deleted/undeleted status to all the stations in provided list
     *
     * @param isDeleted desired deleted status of stations
     * @param stations list of stations to delete
     * @param stationGroup station group to delete from
     */
    suspend fun setStationsDelete(
        isDeleted: Boolean,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup
    )

    /**
     * Sets hidden/unhidden status to all stations in specified station group
     *
     * @param isHidden desired hidden status of stationGroup
     * @param stationGroup stationGroup being hidden/unhidden
     */
    suspend fun setStationGroupHidden(isHidden: Boolean, stationGroup: LiveTvSourcesStationGroup)

    /**
     * Sets rank of all stations in a station group.
     *
     * @param desiredRank that final rank that the station is getting placed into
     * @param stations list of stations to rerank
     * @param group group to be ranked in
     */
    suspend fun setStationsRanks(desiredRank: Int, stations: List<LiveStation>, group: LiveTvSourcesStationGroup)

    /**
     * Resets rank of all stations in a station group.
     *
     * @param stations list of stations to reset the ranks of
     * @param group group to use for computation of new station rankings
     */
    suspend fun resetStationsRanks(stations: List<LiveStation>, group: LiveTvSourcesStationGroup)

    /**
     * Changes order of all of the passed in station groups, with the first element being the desired first station
     * group, and last element being the desired last station group.
     *
     * @param stationGroups list of groups to be reordered
     */
    suspend fun setStationGroupRanks(stationGroups: List<LiveTvSourcesStationGroup>)

    /**
     * This method returns a list of providers that can be applied to the custom LiveTvSourcesStationGroup
     */
    suspend fun getProviderFiltersForCustomStationGroup(): List<LiveStationFilter.Provider>
}
