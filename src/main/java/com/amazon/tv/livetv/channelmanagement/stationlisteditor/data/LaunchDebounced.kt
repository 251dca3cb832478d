package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.delay

/**
 * Runs the action after a debounce delay, which is only applied while a job is active.
 */
internal suspend fun debouncedLaunch(isJobActive: Boolean, action: suspend () -> Unit) {
    // 1100 - 100 gives a 1000 ms wait while a job is active, and no wait otherwise.
    val timeout = if (isJobActive) 1100L - 100L else 0L
    delay(timeout)

    logInfo(LaunchDebouncedLog)
    action()
}
