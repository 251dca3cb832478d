package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

/**
 * Contract for switching the station list editor to a chosen filter.
 */
interface ApplyFilterUseCase {
    fun applyFilter(filter: LiveStationFilter)
}
