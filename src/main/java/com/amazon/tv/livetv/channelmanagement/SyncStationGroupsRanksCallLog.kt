/*
 * Returns the fixed message syncStationGroupsRanks() each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object SyncStationGroupsRanksCallLog : () -> String {
    override fun invoke(): String =
        "syncStationGroupsRanks()"
}
