/*
 * Offers three antenna provider configurations on every device except where isJPSmartTvWithISDB
 * reports true.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class DefaultAntennaProviderConfiguration(
        private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository) : ProviderConfigurationOption {

    /**
     * Evaluated on each read, so a changed repository answer is seen immediately.
     */
    override val shouldChoose: Boolean
        get() = !smartTvDeviceInfoRepository.isJPSmartTvWithISDB()

    /**
     * Built once lazily, and the list keeps this order of the three constants.
     */
    override val providerConfigurations: List<ProviderConfiguration> by lazy {
        listOf(
                ProviderConstants.MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION,
                ProviderConstants.MEDIATEK_HW_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION,
                ProviderConstants.MEDIATEK_HW0_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION
        )
    }
}
