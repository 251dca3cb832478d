package com.amazon.tv.livetv.guide.stationlist.v1

private class StationGroupEpgRowUrisProvider(private val cache: PillFilteredStationListManager.FilteredDataCache) : () -> List<String> {
        /**
         * A station listed in two groups gets one key per group, kept in group order.
         */
        override fun invoke(): List<String> {
            // Each row key joins the group URI and the station URI with "!!"
            return cache.stationGroupList.flatMap { group ->
                group.getStationUris().map { stationUri -> "${group.uri}!!$stationUri" }
            }
        }
    }
