package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

/**
 * Allows taking a [LiveTvSourcesStationGroup.Category] and deriving the appropriate string
 * for the UI.
 */
interface StationGroupCategoryNameResolver {
  /**
   * Take a [LiveTvSourcesStationGroup.Category] and return the display name of the
   * category
   */
  fun resolveCategoryName(category: LiveTvSourcesStationGroup.Category): String
}
