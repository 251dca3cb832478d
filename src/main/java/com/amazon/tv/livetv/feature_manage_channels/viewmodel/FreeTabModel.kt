/*
 * Free tab model: enabled for a source when at least one station is flagged free, with no DVB or
 * OTA check, and the device reports itself as a smart TV.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class FreeTabModel(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    settingsChannelCache: SettingsChannelCache
) : ChannelManagerTabModel(settingsChannelCache) {
    override fun isStationEligible(station: Station): Boolean = station.isFree

    override fun isDeviceEligible(): Boolean = smartTvDeviceInfoRepository.isSmartTv()
}
