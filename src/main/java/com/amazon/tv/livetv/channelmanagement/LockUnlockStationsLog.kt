/*
 * Supplies a log line with the lock flag and the number of stations passed to lockUnlockStations.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal class LockUnlockStationsLog(
    private val isLocked: Boolean,
    private val stations: List<Station>
) : () -> String {
    override fun invoke(): String {
        return "lockUnlockStations($isLocked, ${stations.size})"
    }
}
