/*
 * Lists the URI of each cached station group in cache order, reading the cache again on every
 * invoke.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.model.StationGroup

private class StationGroupUriListProvider(private val cache: PillFilteredStationListManager.FilteredDataCache) : () -> List<String> {
        override fun invoke(): List<String> = cache.stationGroupList.map(StationGroup::getUri)
    }
