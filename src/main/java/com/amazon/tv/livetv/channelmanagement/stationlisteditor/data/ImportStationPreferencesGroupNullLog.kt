package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs when an import of station preferences is requested but the station group is null.
 */
internal object ImportStationPreferencesGroupNullLog : () -> String {
    /**
     * Returns the log message for a null station group.
     */
    override fun invoke(): String = "importStationPreferences() - Station Group is null"
}
