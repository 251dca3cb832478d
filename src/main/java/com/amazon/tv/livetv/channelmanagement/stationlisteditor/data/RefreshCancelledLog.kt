package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs when a stations refresh operation is cancelled.
 */
internal object RefreshCancelledLog : () -> String {
    /**
     * A fixed message with no state, so one shared object is enough.
     */
    override fun invoke(): String = "refresh cancelled"
}
