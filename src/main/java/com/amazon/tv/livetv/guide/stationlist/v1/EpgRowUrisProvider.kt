/*
 * Supplies one flat list of station URIs taken from the cache's station groups.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.model.StationGroup

private class EpgRowUrisProvider(private val cache: PillFilteredStationListManager.FilteredDataCache) :
    () -> List<String> {
        /**
         * The cache is read on each invoke, and the URIs keep group order; a URI found in two
         * groups appears twice.
         */
        override fun invoke(): List<String> = cache.stationGroupList.flatMap(StationGroup::getStationUris)
    }
