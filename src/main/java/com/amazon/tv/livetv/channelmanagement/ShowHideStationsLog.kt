/*
 * Builds a showHideStations message holding the hidden flag and the station count, for example
 * showHideStations(true, 3).
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

@Suppress("ClassName")
private class ShowHideStationsLog(
    private val isHidden: Boolean,
    private val stations: List<Station>
) : () -> String {
    override fun invoke(): String = "showHideStations($isHidden, ${stations.size})"
}
