/*
 * Maps the device's smart TV market checks to a LanguageRegion, testing them in a fixed order and
 * falling back to UNKNOWN.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import javax.inject.Inject

class LanguageRegionRepository @Inject constructor(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) {
    fun getGeographicRegion(): LanguageRegion {
        return when {
            smartTvDeviceInfoRepository.isINSmartTv() -> {
                LanguageRegion.INDIA
            }
            // Both IE and GB devices report UK. The first matching branch wins, so a device that
            // passes the IN check never reaches this one.
            smartTvDeviceInfoRepository.isIESmartTv() || smartTvDeviceInfoRepository.isGBSmartTv() -> {
                LanguageRegion.UK
            }
            smartTvDeviceInfoRepository.isEUSmartTv() -> {
                LanguageRegion.EU
            }
            smartTvDeviceInfoRepository.isUSSmartTv() -> {
                LanguageRegion.NA
            }
            else -> {
                LanguageRegion.UNKNOWN
            }
        }
    }
}
