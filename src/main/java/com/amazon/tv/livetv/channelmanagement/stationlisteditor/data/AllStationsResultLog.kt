package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * The logged result is true when the lists matched and false otherwise.
 */
internal class AllStationsResultLog(
    private val result: Boolean,
) : () -> String {
    /**
     * Describes the given [result] of the station list comparison.
     */
    override fun invoke(): String = "distinctUntilChanged: $result"
}
