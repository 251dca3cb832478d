/*
 * Defines how a StationListEditorUI is built from the station list editor's root layout binding.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding

interface StationListEditorUIFactory {
    fun create(binding: ChannelManagementStationListEditorRootLayoutBinding): StationListEditorUI
}
