/*
 * Indexes the cached station groups by URI; when two groups share a URI, associateBy keeps the
 * later one.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.model.StationGroup

private class StationGroupUriToModelMapProvider(private val cache: PillFilteredStationListManager.FilteredDataCache) : () -> Map<String, StationGroup> {
        override fun invoke(): Map<String, StationGroup> = cache.stationGroupList.associateBy(StationGroup::getUri)
    }
