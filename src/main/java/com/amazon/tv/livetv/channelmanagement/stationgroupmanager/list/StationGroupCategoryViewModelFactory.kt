/*
 * Builds a category view model from one category, leaving the name resolver to the implementation.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

interface StationGroupCategoryViewModelFactory {
    fun create(category: LiveTvSourcesStationGroup.Category): StationGroupCategoryViewModel
}
