/*
 * Offers the analog provider configuration except on devices that are both US smart TVs and Lassen
 * devices.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class AnalogAntennaProviderConfiguration(
        private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository) : ProviderConfigurationOption {

    /**
     * For example, a US smart TV where isLassenDevice is false still yields true.
     */
    override val shouldChoose: Boolean
        get() = !(smartTvDeviceInfoRepository.isUSSmartTv() && smartTvDeviceInfoRepository.isLassenDevice())

    override val providerConfigurations: List<ProviderConfiguration> by lazy {
        listOf(ProviderConstants.MEDIATEK_ANALOG_PROVIDER_CONFIGURATION)
    }
}
