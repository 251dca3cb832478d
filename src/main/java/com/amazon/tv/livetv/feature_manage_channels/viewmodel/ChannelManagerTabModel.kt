/*
 * Base for tab models: a tab is enabled for a provider when any cached station passes the
 * subclass's isStationEligible and isDeviceEligible holds. The DVB and OTA helpers feed the
 * subclass rules.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache
import com.amazon.tv.livetv.metrics.model.BroadcastType

abstract class ChannelManagerTabModel(private val settingsChannelCache: SettingsChannelCache) {

    fun getEnablementStatus(inputId: String): Boolean {
        val stations = settingsChannelCache.getStationsForProvider(inputId)

        // An empty station list makes anyMatch false, so the tab is off regardless of the device.
        return stations.stream().anyMatch(::isStationEligible) && isDeviceEligible()
    }

    fun isStationDVB(station: Station) = TIFUtils.isDVBChannel(station.channelType)

    fun isStationOTA(station: Station) = station.broadcastType == BroadcastType.OTA

    abstract fun isDeviceEligible(): Boolean

    abstract fun isStationEligible(station: Station): Boolean
}
