/*
 * Holds the station groups queued for category announcements as a StateFlow list, starting empty.
 * Writers replace the whole list, and readers see a read-only view.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StationGroupAccessibilityDataSource
@Inject
internal constructor() {

  private val _categoryAnnouncementStationGroups: MutableStateFlow<List<LiveTvSourcesStationGroup>> =
    MutableStateFlow(emptyList())

  val categoryAnnouncementStationGroups: StateFlow<List<LiveTvSourcesStationGroup>> =
    _categoryAnnouncementStationGroups.asStateFlow()

  fun updateCategoryAnnouncementStationGroups(stationGroups: List<LiveTvSourcesStationGroup>) {
    // The list replaces the previous one rather than being merged; an equal list does not re-emit
    // to collectors.
    _categoryAnnouncementStationGroups.value = stationGroups
  }
}
