/*
 * Declares the source of channels that may carry live events.
 */
package com.amazon.livetv.contentservice.liveevent.repository

import com.amazon.livetv.contentservice.liveevent.model.TifChannel

interface TifChannelRepository {
    fun getTifChannelsAllowedForLiveEvents(): List<TifChannel>
}
