/*
 * Builds the text rankToLocation with the given location minus one, so 3 yields rankToLocation(2).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class RankToLocationMessage(private val location: Int) : () -> String {
    override fun invoke() = "rankToLocation(${location - 1})"
}
