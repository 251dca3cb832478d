/*
 * Builds a SelectAllUI for a given select-all row view binding.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow

import com.amazon.tv.livetv.databinding.ChannelManagementSelectAllRowBinding

interface SelectAllUIFactory {
    fun create(viewBinding: ChannelManagementSelectAllRowBinding): SelectAllUI
}
