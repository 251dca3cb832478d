/*
 * Supplies a log line naming importStationPreferences with the count of stations passed in.
 */
package com.amazon.tv.livetv.channelmanagement

internal class ImportStationPreferencesLog(
    private val stations: List<LiveStation>
) : () -> String {
    override fun invoke(): String {
        return "importStationPreferences(${stations.size})"
    }
}
