/*
 * Declares a factory that builds an ActionMenuUI from the station list editor's root layout
 * binding.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding

interface ActionMenuUIFactory {

    fun create(binding: ChannelManagementStationListEditorRootLayoutBinding): ActionMenuUI
}
