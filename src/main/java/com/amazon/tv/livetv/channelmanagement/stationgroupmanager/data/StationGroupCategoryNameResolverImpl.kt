/*
 * Turns a station group category into a display string read from Android resources. Several
 * categories share one label, so the mapping is many-to-one and cannot be reversed.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data

import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.BROADCAST
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.CUSTOM_LIST
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.FAVORITE
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.PUBLIC_SERVICE_BROADCAST
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.STREAMING
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.UNENTITLED
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.UNKNOWN
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category.UNSCANNED_BROADCAST
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver
import javax.inject.Inject

class StationGroupCategoryNameResolverImpl @Inject
internal constructor(private val resources: Resources) : StationGroupCategoryNameResolver {

  override fun resolveCategoryName(category: LiveTvSourcesStationGroup.Category): String {
    // The when has no else branch and is used as a value, so it must cover every Category
    // constant; adding a constant fails compilation until it is mapped here.
    val stringRes =
      when (category) {
        PUBLIC_SERVICE_BROADCAST -> {
          resources.getString(R.string.station_group_category_public_service_broadcast_channels)
        }
        // Scanned and unscanned broadcast groups get the same label, so the text does not show
        // whether a scan is still needed.
        BROADCAST,
        UNSCANNED_BROADCAST -> {
          resources.getString(R.string.station_group_category_broadcast_channels)
        }
        STREAMING -> {
          resources.getString(R.string.station_group_category_streaming_channels)
        }
        UNKNOWN -> {
          resources.getString(R.string.unknown_card_display_name)
        }
        // Favorites and custom lists fall under one shared heading, so both kinds group together
        // wherever this name is shown.
        FAVORITE,
        CUSTOM_LIST -> {
          resources.getString(R.string.station_group_category_my_lists)
        }
        // Unentitled groups are labelled with the add-channels string rather than a category name.
        UNENTITLED -> {
          resources.getString(R.string.guide_add_channels)
        }
      }

    return stringRes
  }
}
