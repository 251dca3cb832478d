/*
 * Encrypted tab model: enabled for a source when at least one station is both encrypted and a DVB
 * channel, and the device reports itself as a smart TV.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class EncryptedTabModel(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    settingsChannelCache: SettingsChannelCache
) : ChannelManagerTabModel(settingsChannelCache) {
    override fun isStationEligible(station: Station): Boolean = station.isEncrypted && isStationDVB(station)

    override fun isDeviceEligible(): Boolean = smartTvDeviceInfoRepository.isSmartTv()
}
