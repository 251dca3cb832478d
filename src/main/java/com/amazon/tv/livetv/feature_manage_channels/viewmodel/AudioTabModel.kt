/*
 * Audio tab model: a source qualifies when at least one of its stations is audio-only and the
 * device reports itself as a smart TV through SmartTvDeviceInfoRepository.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class AudioTabModel(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    settingsChannelCache: SettingsChannelCache
) : ChannelManagerTabModel(settingsChannelCache) {
    override fun isStationEligible(station: Station): Boolean = station.isAudioOnly

    override fun isDeviceEligible(): Boolean = smartTvDeviceInfoRepository.isSmartTv()
}
