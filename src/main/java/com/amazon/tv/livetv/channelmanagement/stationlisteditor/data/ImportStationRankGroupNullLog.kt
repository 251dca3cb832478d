package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs when an import of station rank is requested but the station group is null.
 */
internal object ImportStationRankGroupNullLog : () -> String {
    /**
     * Logs when an import of station rank is requested but the station group is null.
     */
    override fun invoke(): String = "importStationRank() - Station Group is null"
}
