/*
 * HD tab model: a station counts only if it is HD and either a DVB channel or broadcast over the
 * air, and the device must also report itself as a smart TV.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class HdTabModel(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    settingsChannelCache: SettingsChannelCache
) : ChannelManagerTabModel(settingsChannelCache) {
    override fun isStationEligible(station: Station): Boolean = station.isHd && (isStationDVB(station) || isStationOTA(station))

    override fun isDeviceEligible(): Boolean = smartTvDeviceInfoRepository.isSmartTv()
}
