/*
 * Returns a fixed message reporting a rank mismatch that leads to setting the GCS ranks.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object SyncSetRanksLog : () -> String {
    override fun invoke(): String =
        "syncStationGroupRanks() - there is a rank mismatch, setting GCS ranks"
}
