/*
 * Describes the MediaTek TV-center activity to launch with an EPG_OPEN extra of 1, and decides
 * when this guide applies.
 */
package com.amazon.tv.livetv.guideintentdetails

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class FunaiGuideIntentDetails (
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : IntentDetails {
    override val epgName: String = "Funai EPG"

    /**
     * Package and activity both follow isFunaiEpgEnabled, choosing the funworld variant when it is
     * true and the wwtv one otherwise; both are fixed at construction.
     */
    override val componentActivity: String =
        if (smartTvDeviceInfoRepository.isFunaiEpgEnabled()) {
            "com.mediatek.tv.funworld.tvcenter.nav.TurnkeyUiMainActivity"
        } else {
            "com.mediatek.wwtv.tvcenter.nav.TurnkeyUiMainActivity"
        }

    override val componentPkg: String =
        if (smartTvDeviceInfoRepository.isFunaiEpgEnabled()) {
            "com.mediatek.tv.funworld.tvcenter"
        } else {
            "com.mediatek.wwtv.tvcenter"
        }

    override val extraKey: String = "EPG_OPEN"
    override val extraValue: IntentDetails.CustomExtraValue.Int =
        IntentDetails.CustomExtraValue.Int(1)

    /**
     * Applies only on a JP smart TV with ISDB, and only for the "noInputId" sentinel or an input
     * id recognised as MediaTek.
     */
    fun shouldLaunchGuide(inputId: String): Boolean {
        return smartTvDeviceInfoRepository.isJPSmartTvWithISDB() &&
                ("noInputId" == inputId || ProviderManager.isMediatekInputId(inputId))
    }
}
