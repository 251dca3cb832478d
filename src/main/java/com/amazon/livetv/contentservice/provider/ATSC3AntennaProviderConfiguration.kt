/*
 * Offers one antenna provider configuration, chosen when the device reports a US smart TV.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class ATSC3AntennaProviderConfiguration(
        private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository) : ProviderConfigurationOption {

    override val shouldChoose: Boolean
        get() = smartTvDeviceInfoRepository.isUSSmartTv()

    /**
     * Built once on first access, while shouldChoose re-queries the repository on each read.
     */
    override val providerConfigurations: List<ProviderConfiguration> by lazy {
        listOf(ProviderConstants.IWEDIA_ATSC3_ANTENNA_PROVIDER_CONFIGURATION)
    }
}
