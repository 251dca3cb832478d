/*
 * Builds a label with the favorite flag, station count and the group's qualifiedPackageId; a null
 * group prints as null.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationsFavoriteMessage(
    private val isFavorite: Boolean,
    private val stations: List<LiveStation>,
    private val stationGroup: LiveTvSourcesStationGroup?,
) : () -> String {
    override fun invoke() =
        "setFavoriteStations($isFavorite, ${stations.size}, ${stationGroup?.qualifiedPackageId})"
}
