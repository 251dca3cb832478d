/*
 * Builds the sources UI around an inflated sources layout binding.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager

import com.amazon.tv.livetv.databinding.ChannelManagementLiveTvSourcesLayoutBinding

interface LiveTvSourcesUIFactory {
    fun create(binding: ChannelManagementLiveTvSourcesLayoutBinding): LiveTvSourcesUI
}
