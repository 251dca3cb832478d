/*
 * Tells DiffUtil how to compare station list rows. Rows are the same item when their ids match.
 * Content is compared through the wrapped station for station rows and by whole-item equality for
 * any other row.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import androidx.recyclerview.widget.DiffUtil

internal class StationItemDiffCallback : DiffUtil.ItemCallback<StationListItem>() {
    override fun areItemsTheSame(oldItem: StationListItem, newItem: StationListItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: StationListItem, newItem: StationListItem) =
        if (oldItem is StationListItem.Station && newItem is StationListItem.Station) {
            oldItem.station == newItem.station
        } else {
            oldItem == newItem
        }
}
