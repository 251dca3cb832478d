/*
 * Targets the Panasonic live-TV activity with init_launch set to "epg", and decides when that
 * guide replaces the built-in one.
 */
package com.amazon.tv.livetv.guideintentdetails

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class ProtonGuideIntentDetails (
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : IntentDetails {
    override val epgName: String = "Proton EPG"

    override val componentActivity: String = "com.panasonic.dtv.livetv.MainActivity"

    override val componentPkg: String = "com.panasonic.dtv.livetv"

    override val extraKey: String = "init_launch"

    override val extraValue: IntentDetails.CustomExtraValue.String =
        IntentDetails.CustomExtraValue.String("epg")

    /**
     * Requires an EU/APAC or JP Proton device, and an input id that is either the "noInputId"
     * sentinel or recognised as a Proton input.
     */
    fun shouldLaunchGuide(inputId: String): Boolean {
        return (smartTvDeviceInfoRepository.isEuApacProtonDevice() || smartTvDeviceInfoRepository.isJpProtonDevice()) &&
                ("noInputId" == inputId || ProviderManager.isProtonInputId(inputId))
    }
}
