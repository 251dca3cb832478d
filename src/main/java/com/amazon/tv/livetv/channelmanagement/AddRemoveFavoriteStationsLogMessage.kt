/*
 * Produces, when invoked, a log line for a favorite add or remove call, showing the flag and the
 * station count.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class AddRemoveFavoriteStationsLogMessage(
    private val isFavorite: Boolean,
    private val stations: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "addRemoveFavoriteStations($isFavorite, ${stations.size})"
    }
}
