/*
 * Builds a station key string from a Station by choosing one of four key shapes based on channel
 * type and the device checks of the two injected sources; the branches are tried in order and the
 * first match wins.
 */
package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.contentservice.db.StationContract
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

/**
 * Helper class for building a StationKey.
 */
class StationKeyHelper(
    private val builtInInfoDataSource: BuiltInInfoDataSource,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) {

    /**
     * Builds a StationKey based on the given station information.
     *
     * @return The constructed StationKey.
     */
    fun buildStationKey(ldsStation: Station): String {
        // A DVB channel on a device that passes both an MTK check and the GB smart TV check takes
        // this branch, because it is tested first.
        return if (TIFUtils.isDVBChannel(ldsStation.channelType) && (builtInInfoDataSource.isBuildInMtk() || smartTvDeviceInfoRepository.isEUMtkFos8Device())) {
            StationContract.buildDVBStationKey(
                ldsStation.originalNetworkId,
                ldsStation.serviceId,
                ldsStation.contentId.toString(),
                ldsStation.svlId
            )
        } else if (TIFUtils.isDVBChannel(ldsStation.channelType) && smartTvDeviceInfoRepository.isGBSmartTv()) {
            StationContract.buildStationKey(
                ldsStation.originalNetworkId, ldsStation.serviceId, ldsStation.contentId.toString()
            )
        } else if (TIFUtils.isOTTChannel(ldsStation.channelType)) {
            // OTT keys pass an empty display number, so they depend only on the trimmed display
            // name and the content id.
            StationContract.buildStationKey(
                ldsStation.tifDisplayName?.trimEnd(),
                "",
                ldsStation.contentId.toString()
            )
        } else {
            StationContract.buildStationKey(
                ldsStation.tifDisplayName?.trimEnd(),
                ldsStation.displayNumber,
                ldsStation.contentId.toString()
            )
        }
    }
}
