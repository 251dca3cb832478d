/*
 * Orders station groups by ascending rank, lowest first; other element types fail the cast.
 */
package com.amazon.tv.livetv.channelmanagement

private class ToLiveStationGroupsComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T) = compareValues((lhs as LiveTvSourcesStationGroup).rank,
        (rhs as LiveTvSourcesStationGroup).rank)
}
