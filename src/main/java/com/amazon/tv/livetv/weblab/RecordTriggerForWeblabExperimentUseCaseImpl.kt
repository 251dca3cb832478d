package com.amazon.tv.livetv.weblab

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource

/**
 * Use case for recording weblab.
 *
 * Record trigger for FTVE or SMP Weblabs based on device type
 */
class RecordTriggerForWeblabExperimentUseCaseImpl(
    private val smpWeblab: Weblab,
    private val ftveWeblab: Weblab,
    private val deviceInfoRepository: DeviceInfoDataSource
) : RecordTriggerForWeblabExperimentUseCase {
    override fun invoke() {
        // Each call records exactly one trigger. Smart TV devices record FTVE, and every other
        // device records SMP.
        if (deviceInfoRepository.smartTvFeature.isAvailable) {
            ftveWeblab.recordTrigger()
        } else {
            smpWeblab.recordTrigger()
        }
    }
}
