package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Logs the import of station rank preferences.
 */
internal class ImportStationRankCountLog(
    private val stations: List<LiveStation>,
) : () -> String {
    /**
     * Logs the import of station rank preferences.
     */
    override fun invoke(): String = "importStationRank(${stations.size})"
}
