/*
 * Creates a FilterViewModel for one filter, running in the coroutine scope the caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import kotlinx.coroutines.CoroutineScope

interface FilterViewModelFactory {
    fun create(scope: CoroutineScope, filter: LiveStationFilter): FilterViewModel
}
