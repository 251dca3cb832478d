/*
 * Builds the text setCachedStationRanks with the given index embedded, such as
 * setCachedStationRanks(2).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class SetCachedStationRanksMessage(private val index: Int): () -> String {
    override fun invoke() = "setCachedStationRanks($index)"
}
