/*
 * Targets the Vewd EPG activity with no extra, and decides from device region, device type and
 * FreeView Play status when it applies.
 */
package com.amazon.tv.livetv.guideintentdetails

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class VewdGuideIntentDetails(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val dataStore: DeviceInfoDataSource
) : IntentDetails {
    override val epgName: String = "Vewd EPG"

    override val componentActivity: String = "com.vewd.core.tvapp.EpgActivity"

    override val componentPkg: String = "com.vewd.core.tvapp"

    override val extraKey: String? = null
    override val extraValue: IntentDetails.CustomExtraValue? = null

    /**
     * Either a GB smart TV with the one listed device type id, or FreeView Play reported as
     * capable and supported, qualifies; the input id must then be "noInputId" or a Vewd input.
     */
    fun shouldLaunchGuide(inputId: String): Boolean {
        return ((smartTvDeviceInfoRepository.isGBSmartTv() && dataStore.deviceTypeId.id == "ASA4NDZT8E80A") ||
        smartTvDeviceInfoRepository.getFreeViewPlayStatus() is FreeViewPlayStatus.Capable.Supported) &&
                ("noInputId" == inputId || ProviderManager.isVewdInputId(inputId))
    }
}
