package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import kotlin.time.TimeSource

/**
 * Logs the time taken to import station preferences.
 */
internal class ImportStationPreferencesTimeLog(
    private val timeMark: TimeSource.Monotonic.ValueTimeMark,
) : () -> String {
    /**
     * Logs the time elapsed since [timeMark].
     */
    override fun invoke(): String = "importStationPreferences() - time to import: ${timeMark.elapsedNow()}"
}
