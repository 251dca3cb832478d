/*
 * Picks one of three values according to the device category flags from the repository.
 */
package com.amazon.tv.livetv.utils

class DeviceStrategyChooser(private val deviceStrategyInfoRepository: DeviceStrategyInfoRepository) {

    fun <T> chooseByDeviceCategory(
        multiModal: T,
        smartTv: T,
        smp: T,
    ): T =
        if (deviceStrategyInfoRepository.isMultimodal) {
            // Multimodal is checked first, so it wins when both flags are true.
            multiModal
        } else if (deviceStrategyInfoRepository.isSmartTv) {
            smartTv
        } else {
            smp
        }
}
