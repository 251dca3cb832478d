/*
 * Holds the focused station group in a MutableStateFlow that starts as null and exposes it through
 * a read-only view. The setter logs the group's package id and overwrites the value.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.utils.logInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FocusedStationGroupDataSourceImpl @Inject
internal constructor() : FocusedStationGroupDataSource {
  private val _focusedStationGroup = MutableStateFlow<LiveTvSourcesStationGroup?>(null)

  override val focusedStationGroup: StateFlow<LiveTvSourcesStationGroup?> =
    _focusedStationGroup.asStateFlow()

  override fun setFocusedStationGroup(stationGroup: LiveTvSourcesStationGroup?) {
    logInfo { "setFocusedStationGroup(${stationGroup?.qualifiedPackageId})" }
    // StateFlow compares by equality, so setting a group equal to the current one does not notify
    // collectors again.
    _focusedStationGroup.value = stationGroup
  }
}
