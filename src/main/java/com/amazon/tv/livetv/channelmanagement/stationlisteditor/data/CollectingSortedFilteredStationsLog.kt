package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs when collecting a new sorted and filtered list of stations.
 */
internal object CollectingSortedFilteredStationsLog : () -> String {
    /**
     * A fixed message with no state, so one shared object is enough.
     */
    override fun invoke(): String = "collecting new currentSortedFilteredStations list"
}
