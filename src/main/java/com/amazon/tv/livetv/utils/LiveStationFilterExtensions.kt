/*
 * ALL, FAVORITE and any Provider filter count as always displayed, and every other filter does
 * not.
 */
package com.amazon.tv.livetv.utils

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

fun LiveStationFilter.isAlwaysDisplayed(): Boolean =
    alwaysDisplayFilters.contains(this) || this is LiveStationFilter.Provider

private val alwaysDisplayFilters: List<LiveStationFilter> = listOf(
    LiveStationFilter.ALL,
    LiveStationFilter.FAVORITE,
)
