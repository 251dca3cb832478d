/*
 * Pairs a station filter with a station count for it.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

data class CountableStationFilter(
    val filter: LiveStationFilter,
    val stationCount: Int
)
