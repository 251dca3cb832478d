/*
 * Produces, when invoked, a log line for a station deletion, showing only how many stations are
 * passed.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class DeleteStationsLogMessage(
    private val stations: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "deleteStations(${stations.size})"
    }
}
