/*
 * Builds view holders for the station list, pairing each inflated layout with a view-model binder
 * from an injected factory according to the integer view type. View types 0, 1 and 2 match the
 * fixed type values of StationListItem.Station, ZeroStations and LoadingStations, so the two files
 * must change together. The empty-list placeholder reads the selected station group from
 * SelectedStationGroupDataSource to choose its text.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.databinding.ChannelManagementLoadingStationsBinding
import com.amazon.tv.livetv.databinding.ChannelManagementStationRowBinding
import com.amazon.tv.livetv.databinding.ChannelManagementZeroStationsBinding

/**
 * Adapter for the station list.
 * Responsible for creating the final [ViewHolder] for each item type.
 */
class StationListAdapter internal constructor(
    private val stationItemViewBinderFactory: StationItemViewBinderFactory,
    private val zeroStationsListViewBinderFactory: ZeroStationsListViewBinderFactory,
    private val loadingStationsListViewBinderFactory: LoadingStationsListViewBinderFactory,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val resources: Resources,
    stationItemDiffCallback: StationItemDiffCallback
) : LiveListAdapter<StationListItem>(stationItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0, 1 or 2 throws IllegalArgumentException, so a new
        // StationListItem subtype needs its own branch here.
        return when (viewType) {
            // station row
            0 -> {
                val binding = ChannelManagementStationRowBinding.inflate(inflater, parent, false)
                // Only the station row binder is given the adapter itself; both placeholder
                // binders are created with no arguments.
                val viewModelBinder = stationItemViewBinderFactory.create(binding, this)
                ViewHolder(binding, viewModelBinder)
            }
            // zero stations placeholder
            1 -> {
                val binding = createZeroStationsViewBinding(parent, inflater)
                val viewModelBinder = zeroStationsListViewBinderFactory.create()
                ViewHolder(binding, viewModelBinder)
            }
            // loading stations placeholder
            2 -> {
                val binding = ChannelManagementLoadingStationsBinding.inflate(inflater, parent, false)
                val viewModelBinder = loadingStationsListViewBinderFactory.create()
                ViewHolder(binding, viewModelBinder)
            }
            else -> { throw IllegalArgumentException("Unknown viewType: $viewType") }
        }
    }

    private fun createZeroStationsViewBinding(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ChannelManagementZeroStationsBinding {
        // The group is read once, when the holder is created, and the texts are set nowhere else,
        // so they reflect the group selected at that moment; a null value (no group) takes the
        // non-favorite texts.
        val currentSelectedStationGroup = selectedStationGroupDataSource.getSelectedStationGroup().value
        return ChannelManagementZeroStationsBinding.inflate(inflater, parent, false).apply {
            zeroStationsTitle.text = if (currentSelectedStationGroup?.isFavorite == true) {
                resources.getString(R.string.station_list_zero_favorites_text)
            } else {
                resources.getString(R.string.no_channels_text)
            }
            // For a favorites group the description explains the empty favorites list; otherwise
            // it is set to an empty string.
            zeroStationsDesc.text = if (currentSelectedStationGroup?.isFavorite == true) {
                resources.getString(R.string.station_list_editor_zero_favorites_description)
            } else {
                ""
            }
        }
    }
}
