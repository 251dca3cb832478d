/*
 * Contract for one nullable focused station group that callers observe as a StateFlow and replace
 * through the setter.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import kotlinx.coroutines.flow.StateFlow

interface FocusedStationGroupDataSource {
  val focusedStationGroup: StateFlow<LiveTvSourcesStationGroup?>

  fun setFocusedStationGroup(stationGroup: LiveTvSourcesStationGroup?)
}
