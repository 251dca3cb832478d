/*
 * Binds a category header row: the item's category yields a view model, and that model's display
 * name becomes the header title.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupCategoryBinding

class StationGroupCategoryViewBinder(
    private val viewBinding: ChannelManagementStationGroupCategoryBinding,
    private val stationGroupCategoryViewModelFactory: StationGroupCategoryViewModelFactory,
) : LiveListAdapter.ViewModelBinder {

    /**
     * Any item other than StationGroupListItem.Category fails the cast; the new view model is
     * returned to the adapter.
     */
    override fun bind(item: LiveListAdapter.ListItem): LiveViewModel = item
        .let { it as StationGroupListItem.Category }
        .let { it.category }
        .let { stationGroupCategoryViewModelFactory.create(it) }
        .also { it.displayName.let { viewBinding.channelManagementStationGroupCategoryTitle.setText(it) } }
}
