/*
 * Builds text stating that setCachedStationRanks received an index out of bounds and is ignoring
 * it, with the index embedded.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class SetCachedStationRanksOutOfBoundsMessage(private val index: Int): () -> String {
    override fun invoke() = "setCachedStationRanks($index) - index out of bounds, ignoring"
}
