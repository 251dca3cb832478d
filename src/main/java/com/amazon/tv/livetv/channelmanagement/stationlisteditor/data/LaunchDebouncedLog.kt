package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Log text for debouncedLaunch(). It holds no state, so one shared object is enough.
 */
internal object LaunchDebouncedLog : () -> String {
    override fun invoke() = "debouncedLaunch() - running action"
}
