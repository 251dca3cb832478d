/*
 * Builds a syncStationGroupsRanks message reporting how many entitled station group ids the given
 * list holds.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SyncEntitledCountLog(
    private val currentOrderedEntitledStationGroupsIds: List<String>
) : () -> String {
    override fun invoke(): String =
        "syncStationGroupsRanks() - there are ${currentOrderedEntitledStationGroupsIds.size} entitled station groups"
}
