/*
 * Produces, when invoked, a log line for sorting a station list by number and user rank, showing
 * only the list size.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class SortedStationListByNumberUserRankLogMessage(
    private val stationList: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "getSortedStationList(${stationList.size}) - by number, user rank"
    }
}
