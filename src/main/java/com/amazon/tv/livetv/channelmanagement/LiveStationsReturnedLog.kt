/*
 * Supplies a log line reporting how many live stations the wrapped list holds.
 */
package com.amazon.tv.livetv.channelmanagement

internal class LiveStationsReturnedLog(
    private val liveStations: List<LiveStation>
) : () -> String {
    override fun invoke(): String {
        return "returning ${liveStations.size} live stations"
    }
}
