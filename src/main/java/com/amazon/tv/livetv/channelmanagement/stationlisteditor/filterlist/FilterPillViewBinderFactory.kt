/*
 * Creates a FilterPillViewBinder for one pill view binding; the implementation supplies the two
 * filter factories.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.databinding.ChannelManagerPillBinding

interface FilterPillViewBinderFactory {
    fun create(viewBinding: ChannelManagerPillBinding): FilterPillViewBinder
}
