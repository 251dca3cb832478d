/*
 * SD tab model, matching the HD rule: a station counts only if it is SD and either a DVB channel
 * or broadcast over the air, on a device that reports itself as a smart TV.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class SdTabModel(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    settingsChannelCache: SettingsChannelCache
) : ChannelManagerTabModel(settingsChannelCache) {
    override fun isStationEligible(station: Station): Boolean = (station.isSd) && (isStationDVB(station) || isStationOTA(station))

    override fun isDeviceEligible(): Boolean = smartTvDeviceInfoRepository.isSmartTv()
}
