/*
 * Answers each device-category flag from whether the matching DeviceInfoDataSource feature is
 * available.
 */
package com.amazon.tv.livetv.utils

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource

class DeviceStrategyInfoRepositoryImpl(
    deviceInfoDataSource: DeviceInfoDataSource
) : DeviceStrategyInfoRepository {

    /**
     * Lazy keeps the first answer, so later changes in feature availability are not seen.
     */
    override val isMultimodal: Boolean by lazy {
        deviceInfoDataSource.multimodalFeature.isAvailable
    }

    override val isSmartTv: Boolean by lazy {
        deviceInfoDataSource.smartTvFeature.isAvailable
    }
}
