/*
 * Supplies a log line with the count of stations passed to restoreStations.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class RestoreStationsLog(
    private val stations: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "restoreStations(${stations.size})"
    }
}
