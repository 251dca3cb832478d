/*
 * Single-method factory that builds a station row binder from a row binding and the list adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.databinding.ChannelManagementStationRowBinding

fun interface StationItemViewBinderFactory {
    fun create(
        viewBinding: ChannelManagementStationRowBinding,
        listAdapter: StationListAdapter
    ): StationItemViewBinder
}
