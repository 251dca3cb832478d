package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Keeps both lists and reads their sizes only when invoked, not when constructed.
 */
internal class AllStationsSizesLog(
    private val oldStations: List<LiveStation>,
    private val newStations: List<LiveStation>,
) : () -> String {
    /**
     * Describes the sizes of the given [oldStations] and [newStations] lists.
     */
    override fun invoke(): String = "distinctUntilChanged: old:${oldStations.size}, new:${newStations.size}"
}
