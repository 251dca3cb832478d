/*
 * Contract for loading channel rows as RawTifChannel values, where the list itself may be null.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

import com.amazon.livetv.contentservice.liveevent.model.RawTifChannel

interface RawTifChannelDataSource {
    fun getLiveEventMarkedChannels(): List<RawTifChannel>?
}
