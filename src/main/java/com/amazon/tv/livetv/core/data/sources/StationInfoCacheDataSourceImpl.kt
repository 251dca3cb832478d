/*
 * Holds an LRU cache from station-window and program-window pairs to station lists, capped at 50
 * entries; the init block replaces it with a new empty 50-entry cache.
 */
package com.amazon.tv.livetv.core.data.sources

import android.util.LruCache
import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.StationInfo

class StationInfoCacheDataSourceImpl : StationInfoCacheDataSource {
    /**
     * LruCache counts each entry as size 1 by default, so the cap is 50 keys however long each
     * list is.
     */
    private var stationInfoCache = LruCache<Pair<EpgStationWindow, EpgProgramWindow>, List<StationInfo>>(50)
    init {
        stationInfoCache = LruCache(50)
    }

    companion object
}
