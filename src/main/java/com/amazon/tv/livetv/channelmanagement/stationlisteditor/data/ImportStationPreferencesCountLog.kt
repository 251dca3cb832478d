package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Logs the import of station preferences.
 */
internal class ImportStationPreferencesCountLog(
    private val stations: List<LiveStation>,
) : () -> String {
    /**
     * Logs the import of station preferences.
     */
    override fun invoke(): String = "importStationPreferences(${stations.size})"
}
