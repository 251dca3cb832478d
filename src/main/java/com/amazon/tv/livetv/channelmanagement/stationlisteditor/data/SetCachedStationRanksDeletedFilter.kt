/*
 * Matches a station when its id appears in the given id list; the lookup is a linear search, and
 * an empty list matches nothing.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

internal class SetCachedStationRanksDeletedFilter(private val deletedStationIds: List<String>) : (LiveStation) -> Boolean {
    override fun invoke(it: LiveStation) = deletedStationIds.contains(it.id)
}
