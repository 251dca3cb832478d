/*
 * Wraps one station group category as a list view model, with its display name resolved once at
 * construction.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver

class StationGroupCategoryViewModel(
    private val category: LiveTvSourcesStationGroup.Category,
    stationGroupCategoryNameResolver: StationGroupCategoryNameResolver
) : LiveViewModel() {
    /**
     * Read only here, so later changes in the resolver's output do not reach this value.
     */
    val displayName = stationGroupCategoryNameResolver.resolveCategoryName(category)

}
