package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Logs the given [oldStation] and [newStation] when a mismatch is found.
 */
internal class AllStationsMismatchLog(
    private val oldStation: LiveStation,
    private val newStation: LiveStation,
) : () -> String {
    /**
     * Describes the given [oldStation] and [newStation] when a mismatch is found.
     */
    override fun invoke(): String = "distinctUntilChanged: Mismatch found\nold: $oldStation\nnew: $newStation"
}
