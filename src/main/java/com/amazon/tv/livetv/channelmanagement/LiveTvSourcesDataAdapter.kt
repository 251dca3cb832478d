package com.amazon.tv.livetv.channelmanagement

/**
 * Interface LiveTvSourcesDataAdapter
 * Facilitates interactions with the provided LiveDataSourceAdapter
 */
interface LiveTvSourcesDataAdapter {
    /**
     * Get list of available Station Groups.
     */
    suspend fun getStationGroups(): List<LiveTvSourcesStationGroup>

    /**
     * Return all favorites stations in one station group.
     */
    suspend fun getFavoriteStationGroup(): LiveTvSourcesStationGroup?

    /**
     * Sets position of all provided station groups based on the provided list order.
     */
    suspend fun setStationGroupRanks(stationGroups: List<LiveTvSourcesStationGroup>)

    /**
     * Set a group as hidden or visible
     */
    suspend fun setStationGroupHidden(
        hidden: Boolean,
        stationGroup: LiveTvSourcesStationGroup
    )
}
