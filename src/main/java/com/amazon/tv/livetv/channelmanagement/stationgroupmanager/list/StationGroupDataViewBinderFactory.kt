/*
 * Declares how a StationGroupDataViewBinder is built from one inflated data-row binding; the list
 * adapter calls it for each new data-row view holder.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupDataRowBinding

internal interface StationGroupDataViewBinderFactory {
    fun create(
        binding: ChannelManagementStationGroupDataRowBinding
    ): StationGroupDataViewBinder
}
