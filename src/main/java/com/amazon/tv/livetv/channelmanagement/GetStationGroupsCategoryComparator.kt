/*
 * Orders station groups by the position their category holds in groupCategoryOrder; elements that
 * are not LiveTvSourcesStationGroup throw ClassCastException.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetStationGroupsCategoryComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        val cat1 = (lhs as LiveTvSourcesStationGroup).category
        val cat2 = (rhs as LiveTvSourcesStationGroup).category
        // If the lookup yields null for a category, compareValues orders it first.
        return compareValues(LiveTvSourcesStationGroup.Category.groupCategoryOrder[cat1],
            LiveTvSourcesStationGroup.Category.groupCategoryOrder[cat2])
    }
}
