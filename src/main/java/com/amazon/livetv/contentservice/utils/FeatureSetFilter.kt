/*
 * Removes CxFeature.EPG from a deny list only for one TIS package on devices whose FreeView Play
 * status is not Capable.Supported. It reads that status from the injected repository on every
 * call.
 */
package com.amazon.livetv.contentservice.utils

import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class FeatureSetFilter(private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository) {

    fun removeEpgFeatureFromDenyListIfVewdOrNonFvp(packageName: String?, featureDenyList: Set<CxFeature>): Set<CxFeature> {
        val isVewdTis = "com.vewd.core.tis" == packageName
        val isFvpCapable = smartTvDeviceInfoRepository.getFreeViewPlayStatus() is FreeViewPlayStatus.Capable.Supported

        // A null or different package name, or a supported device, returns the input set
        // unchanged.
        return if(isVewdTis && !isFvpCapable)
            featureDenyList.filter { it != CxFeature.EPG }.toSet()
        else featureDenyList
    }
}
