package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs the start of a stations refresh operation.
 */
internal object RefreshingStationsLog : () -> String {
    /**
     * A fixed message with no state, so one shared object is enough.
     */
    override fun invoke(): String = "refreshing stations"
}
