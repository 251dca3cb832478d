/*
 * Builds a setFavoriteStations message with the flag, the station count and the group's package
 * id, which prints as null when no group is given.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SetStationsFavoriteLog(
    private val isFavorite: Boolean,
    private val stations: List<LiveStation>,
    private val stationGroup: LiveTvSourcesStationGroup?
) : () -> String {
    override fun invoke(): String =
        "setFavoriteStations($isFavorite, ${stations.size}, ${stationGroup?.qualifiedPackageId})"
}
