package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Logs the count of stations being combined.
 */
internal class CombineStationsCountLog(
    private val filteredStations: List<LiveStation>,
) : () -> String {
    /**
     * Only the list size is rendered, never the stations themselves.
     */
    override fun invoke(): String = "combine stations - count: ${filteredStations.size}"
}
