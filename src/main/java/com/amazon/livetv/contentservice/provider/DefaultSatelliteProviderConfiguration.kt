/*
 * Offers the two satellite provider configurations, chosen on devices for which isHDSmartTv
 * reports true.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepository

class DefaultSatelliteProviderConfiguration(
        private val deviceResolutionInfoRepository: DeviceResolutionInfoRepository) : ProviderConfigurationOption {
    /**
     * Unlike the getters in the sibling options, this is computed once when the object is
     * constructed.
     */
    override val shouldChoose: Boolean
            = deviceResolutionInfoRepository.isHDSmartTv()

    override val providerConfigurations: List<ProviderConfiguration> by lazy {
        listOf(
                ProviderConstants.MEDIATEK_BS_PROVIDER_CONFIGURATION,
                ProviderConstants.MEDIATEK_CS_PROVIDER_CONFIGURATION
        )
    }
}
