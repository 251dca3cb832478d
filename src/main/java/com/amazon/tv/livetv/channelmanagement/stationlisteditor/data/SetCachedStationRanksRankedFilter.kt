/*
 * Matches a station when its id appears in the given ranked id list; each call searches linearly,
 * and an empty list matches nothing.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

internal class SetCachedStationRanksRankedFilter(private val rankedIds: List<String>) : (LiveStation) -> Boolean {
    override fun invoke(it: LiveStation) = rankedIds.contains(it.id)
}
