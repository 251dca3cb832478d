package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs the initiation of a fetch of all stations.
 */
internal object FetchAllStationsLog : () -> String {
    /**
     * A fixed message with no state, so one shared object is enough.
     */
    override fun invoke(): String = "fetchAllStations()"
}
