/*
 * Builds a syncStationGroupsRanks message reporting the number of installed provider entries in
 * the given list.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SyncInstalledCountLog(
    private val currentOrderedInstalledProvider: List<String>
) : () -> String {
    override fun invoke(): String =
        "syncStationGroupsRanks() - there are ${currentOrderedInstalledProvider.size} installed providers"
}
