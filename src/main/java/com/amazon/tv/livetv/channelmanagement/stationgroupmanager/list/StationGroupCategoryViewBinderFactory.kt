/*
 * Builds a StationGroupCategoryViewBinder around a given category-row view binding.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupCategoryBinding

interface StationGroupCategoryViewBinderFactory {
    fun create(viewBinding: ChannelManagementStationGroupCategoryBinding): StationGroupCategoryViewBinder
}
