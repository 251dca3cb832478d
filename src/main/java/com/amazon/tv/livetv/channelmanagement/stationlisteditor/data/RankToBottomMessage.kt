/*
 * Builds the text rankToBottom with the station count minus one, so a count of 5 yields
 * rankToBottom(4).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class RankToBottomMessage(private val nonDeletedStationsCount: Int) : () -> String {
    override fun invoke() = "rankToBottom(${nonDeletedStationsCount - 1})"
}
