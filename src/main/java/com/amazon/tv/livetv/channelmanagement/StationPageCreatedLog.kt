/*
 * Supplies a log line reporting the size of the wrapped page of stations.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class StationPageCreatedLog(
    private val stationPage: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "created page of ${stationPage.size} stations"
    }
}
