package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

/**
 * Checks whether the loading state is active based on the provided [group] and [list].
 * Returns true if either the group or the list is null, indicating that loading is still in progress.
 */
internal suspend fun isLoadingState(group: LiveTvSourcesStationGroup?, list: List<LiveStation>?) = group == null || list == null
