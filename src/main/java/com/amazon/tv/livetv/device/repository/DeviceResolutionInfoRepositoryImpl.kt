/*
 * Reports an HD smart TV only when the smart TV feature is available and the resolution string
 * equals exactly "1920x1080". The value is computed lazily on the first isHDSmartTv call and
 * cached, so later changes in the data source are not seen.
 */
package com.amazon.tv.livetv.device.repository

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource

class DeviceResolutionInfoRepositoryImpl(deviceInfoDataSource: DeviceInfoDataSource) :
    DeviceResolutionInfoRepository {
    private val hdSmartTv: Boolean by lazy {
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                deviceInfoDataSource.deviceResolution.resolution == "1920x1080"
    }

    override fun isHDSmartTv() = hdSmartTv

    companion object
}
