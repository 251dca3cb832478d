/*
 * Produces, when invoked, a log line for a general station list sort, showing only the list size.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class SortedStationListLogMessage(
    private val stationList: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "getSortedStationList(${stationList.size})"
    }
}
