/*
 * Fallback model that accepts every station and device, so getEnablementStatus enables it whenever
 * the provider has at least one cached station.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class DefaultTabModel(settingsChannelCache: SettingsChannelCache) : ChannelManagerTabModel(settingsChannelCache) {
    override fun isStationEligible(station: Station): Boolean = true

    override fun isDeviceEligible(): Boolean = true
}
