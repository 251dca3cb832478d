/*
 * Supplies the station group list for a filter and reorders it through the cache's orderRecents
 * only when the filter is RECENTS.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

internal class StationGroupListProvider(
    private val filter: GuideFilter,
    private val filteredStationGroupList: List<StationGroup>,
    private val cache: PillFilteredStationListManager.FilteredDataCache
) : () -> List<StationGroup> {
    override fun invoke(): List<StationGroup> {
        // An empty list skips orderRecents and is returned as it is, as is any list under another
        // filter.
        return if (filter == GuideFilter.RECENTS && filteredStationGroupList.isNotEmpty()) {
            cache.orderRecents(filteredStationGroupList)
        } else {
            filteredStationGroupList
        }
    }
}
