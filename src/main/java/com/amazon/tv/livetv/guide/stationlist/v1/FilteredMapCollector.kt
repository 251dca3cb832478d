/*
 * Collects genre-keyed maps of string sets and asks the manager to refresh its filtered data
 * caches asynchronously whenever one arrives with entries.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import kotlinx.coroutines.flow.FlowCollector

private class FilteredMapCollector(private val manager: PillFilteredStationListManager) :
    FlowCollector<Map<EpgGenres, Set<String>>> {
        override suspend fun emit(value: Map<EpgGenres, Set<String>>) {
            // An empty map triggers no refresh, so the caches stay as they were.
            if(value.isNotEmpty()) {
                manager.refreshFilteredDataCachesAsync()
            }
        }
    }
