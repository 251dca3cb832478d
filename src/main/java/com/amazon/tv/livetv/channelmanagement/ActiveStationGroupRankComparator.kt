/*
 * Orders station groups by ascending rank, so a negative result places the first argument before
 * the second.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class ActiveStationGroupRankComparator : Comparator<LiveTvSourcesStationGroup> {
    override fun compare(o: LiveTvSourcesStationGroup, o1: LiveTvSourcesStationGroup): Int {
        return compareValues(o.rank, o1.rank)
    }
}
