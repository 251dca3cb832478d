/*
 * This is the audio tab of channel management: a BaseChannelListLayout that filters with
 * PROVIDER_AUDIO_TAB, edits through a ProviderChannelEditor, shows its own empty-list text and
 * supplies no context menu factory. Each override returns a fixed choice for this tab and holds no
 * state.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.content.Context
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter

internal class AudioChannelListLayout(context: Context) : BaseChannelListLayout(context) {
    override fun getFilter(): ChannelManagerFilter = ChannelManagerFilter.PROVIDER_AUDIO_TAB

    override fun getEditor(
        channelCache: SettingsChannelCache?,
        adapter: OrderableListAdapter<Station>?
    ): ChannelEditor {
        // Both arguments pass straight through and may be null.
        return ProviderChannelEditor(channelCache, adapter)
    }

    override fun getNoChannelsText(): String {
        return resources.getString(R.string.no_audio_channels_text)
    }

    override fun getContextMenuFactory(
        channelListManager: ChannelListManager?,
        serviceClient: LiveTvContentServiceClient?,
        context: Context
    ): ChannelManagementMenuStrategy.Factory? {
        // Null here means this tab offers no channel context menu factory.
        return null
    }
}
