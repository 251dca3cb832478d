/*
 * Produces, when invoked, a log line for sorting a station list alphabetically, showing only the
 * list size.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class SortedStationListByAlphabetLogMessage(
    private val stationList: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "getSortedStationList(${stationList.size}) - by alphabet"
    }
}
