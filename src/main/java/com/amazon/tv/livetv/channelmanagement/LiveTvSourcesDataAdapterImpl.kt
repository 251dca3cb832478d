/*
 * Implements LiveTvSourcesDataAdapter by passing every call, with its arguments unchanged,
 * straight to the wrapped LiveDataSourceAdapter and returning that adapter's results as they are.
 * It adds no caching, validation or error handling, so exceptions from the delegate reach the
 * caller.
 */
package com.amazon.tv.livetv.channelmanagement

/**
 * This class of type [LiveTvSourcesDataAdapter] implements the required operations
 * by delegating to [LiveDataSourceAdapter]
 */
class LiveTvSourcesDataAdapterImpl(
    private val liveDataSourceAdapter: LiveDataSourceAdapter
) : LiveTvSourcesDataAdapter {
    override suspend fun getStationGroups(): List<LiveTvSourcesStationGroup> = liveDataSourceAdapter.getStationGroups()

    override suspend fun getFavoriteStationGroup(): LiveTvSourcesStationGroup? = liveDataSourceAdapter.getFavoriteStationGroup()

    override suspend fun setStationGroupRanks(stationGroups: List<LiveTvSourcesStationGroup>) {
        liveDataSourceAdapter.setStationGroupRanks(stationGroups)
    }

    override suspend fun setStationGroupHidden(
        hidden: Boolean,
        stationGroup: LiveTvSourcesStationGroup
    ) {
        liveDataSourceAdapter.setStationGroupHidden(hidden, stationGroup)
    }
}
