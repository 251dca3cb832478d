package com.amazon.tv.livetv.channelmanagement

import kotlin.comparisons.compareValues

/**
 * Comparator for determining the order in which some categories should be displayed
 *
 * @param T type of the Station Group to compare
 */
internal class StationGroupCategoryComparator<T : LiveTvSourcesStationGroup> : Comparator<T> {
    /**
     * Order comes only from groupCategoryOrder's value for each category. Equal values return 0,
     * leaving their relative order to the caller's sort.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues(
            LiveTvSourcesStationGroup.Category.groupCategoryOrder[a.category],
            LiveTvSourcesStationGroup.Category.groupCategoryOrder[b.category]
        )
    }
}
