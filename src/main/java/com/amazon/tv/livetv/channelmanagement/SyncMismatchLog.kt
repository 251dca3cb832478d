/*
 * Returns a fixed message reporting a mismatch between CM2.0 station groups and GCS.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object SyncMismatchLog : () -> String {
    override fun invoke(): String =
        "syncStationGroupRanks() - there is a mismatch between CM2.0 station groups and GCS"
}
