/*
 * Turns a flat list of station groups into list rows: category headers and data rows.
 * setStationGroups drops unentitled groups on simplified smart TVs, then puts one header before
 * the first group of each merged category. Next it records which groups sit directly under a
 * header, for accessibility, and submits the list. onCreateViewHolder inflates the matching
 * binding and hands it to the category binder factory or the data binder factory, which do the
 * binding work.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import android.view.LayoutInflater
import android.view.ViewGroup

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupAccessibilityDataSource
import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupCategoryBinding
import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupDataRowBinding
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.utils.logInfo

class StationGroupListAdapter internal constructor(
    private val stationGroupCategoryViewBinderFactory: StationGroupCategoryViewBinderFactory,
    private val stationGroupDataViewBinderFactory: StationGroupDataViewBinderFactory,
    private val stationGroupAccessibilityDataSource: StationGroupAccessibilityDataSource,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : LiveListAdapter<StationGroupListItem>() {
    init {
        setHasStableIds(true)
    }

    fun setStationGroups(stationGroups: List<LiveTvSourcesStationGroup>) {
        logInfo { "setStationGroups()" }

        // Filtering happens before indexing, so on a simplified device the first remaining group
        // becomes deep-linkable rather than an unentitled one.
        val filteredStationGroups = if (smartTvDeviceInfoRepository.isSimplifiedCxSmartTv()) {
            stationGroups.filter { it.category != Category.UNENTITLED }
        } else {
            stationGroups
        }

        val newList = filteredStationGroups.withCategories()

        // The announcement set is pushed before submitList, so rows built for the new list combine
        // against the set that matches it.
        updateCategoryAnnouncementStationGroups(newList)

        submitList(newList)
    }

    /**
     * Headers are keyed by merged category and added only at that category's first occurrence, so
     * a later group of the same category gets no second header even when it is not adjacent. For
     * example, FAVORITE A, CUSTOM_LIST B, BROADCAST C becomes: CUSTOM_LIST header, A, B, BROADCAST
     * header, C. Only A is deep-linkable.
     */
    private fun List<LiveTvSourcesStationGroup>.withCategories(): List<StationGroupListItem> {
        val categoryHeaderAdded = mutableMapOf<LiveTvSourcesStationGroup.Category, Boolean>()

        val favoriteCategories = setOf(
            LiveTvSourcesStationGroup.Category.FAVORITE,
            LiveTvSourcesStationGroup.Category.CUSTOM_LIST
        )

        val broadcastCategories = setOf(
            LiveTvSourcesStationGroup.Category.BROADCAST,
            LiveTvSourcesStationGroup.Category.UNSCANNED_BROADCAST
        )

        // Only the input group at index 0 is deep-linkable; every later group gets false.
        return withIndex().flatMap { (index, stationGroup) ->
            val deepLinkable = index == 0
            // FAVORITE and CUSTOM_LIST share the CUSTOM_LIST header, and BROADCAST and
            // UNSCANNED_BROADCAST share the BROADCAST header; every other category keeps its own
            // header.
            val category = when (stationGroup.category) {
                in favoriteCategories -> LiveTvSourcesStationGroup.Category.CUSTOM_LIST
                in broadcastCategories -> LiveTvSourcesStationGroup.Category.BROADCAST
                else -> stationGroup.category
            }
            // Only include category header if it hasn't already been included
            if (categoryHeaderAdded.getOrPut(category) { false }) {
                listOf(
                    StationGroupListItem.Data(
                        stationGroup,
                        deepLinkable
                    )
                )
            } else {
                // Marks the category as headed, so the next group of that category takes the first
                // branch.
                categoryHeaderAdded[category] = true
                listOf(
                    StationGroupListItem.Category(category),
                    StationGroupListItem.Data(
                        stationGroup,
                        deepLinkable
                    )
                )
            }
        }
    }

    /**
     * Collects the groups whose row comes right after a header row. withCategories always puts a
     * header before the first data row, so for lists it builds, every data row's index is at least
     * 1. On an empty list, nothing is collected and an empty set is still pushed.
     */
    private fun updateCategoryAnnouncementStationGroups(list: List<StationGroupListItem>) {
        val updatedCategoryAnnouncementStationGroups = mutableListOf<LiveTvSourcesStationGroup>()

        list.filterIsInstance<StationGroupListItem.Data>().forEach { item ->
            if (list[list.indexOf(item) - 1] is StationGroupListItem.Category) {
                updatedCategoryAnnouncementStationGroups.add(item.liveTvSourcesStationGroup)
            }
        }

        stationGroupAccessibilityDataSource.updateCategoryAnnouncementStationGroups(
            updatedCategoryAnnouncementStationGroups
        )
    }

    /**
     * Inflates either [ChannelManagementStationGroupCategoryBinding] or
     * [ChannelManagementStationGroupDataRowBinding] to match the provided [viewType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any viewType other than 0 or 1 throws, so the adapter's view type values must stay in
        // step with these two cases.
        return when (viewType) {
            // Category header row
            0 -> {
                val binding = ChannelManagementStationGroupCategoryBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                val viewBinder = stationGroupCategoryViewBinderFactory.create(binding)
                ViewHolder(binding, viewBinder)
            }
            // Station group data row
            1 -> {
                val binding = ChannelManagementStationGroupDataRowBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                val viewBinder = stationGroupDataViewBinderFactory.create(binding)
                ViewHolder(binding, viewBinder)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }
}
