/*
 * Supplies a log line with the wrapped station list's size, computed only when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class ProviderStationCountLog(
    private val filteredStations: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "provider has ${filteredStations.size} stations"
    }
}
