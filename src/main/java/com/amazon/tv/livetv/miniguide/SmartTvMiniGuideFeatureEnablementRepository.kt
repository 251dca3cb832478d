/*
 * A Mini Guide feature-enablement repository for smart TVs that holds a SimplifiedCxRepository and
 * a SmartTvDeviceInfoRepository but declares no members of its own.
 */
package com.amazon.tv.livetv.miniguide

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class SmartTvMiniGuideFeatureEnablementRepository(
    private val simplifiedCxRepository: SimplifiedCxRepository,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository) : MiniGuideFeatureEnablementRepository {
}
