/*
 * Orders station groups by ascending rank, so a group with a smaller rank comes first.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class UnentitledStationGroupRankComparator : Comparator<LiveTvSourcesStationGroup> {
    override fun compare(o: LiveTvSourcesStationGroup, o1: LiveTvSourcesStationGroup): Int {
        return compareValues(o.rank, o1.rank)
    }
}
