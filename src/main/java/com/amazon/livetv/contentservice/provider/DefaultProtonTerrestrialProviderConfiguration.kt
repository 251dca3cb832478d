/*
 * Offers one terrestrial provider configuration, chosen unless isJpProtonDevice reports true; the
 * list is built lazily once, while shouldChoose re-queries on every read.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class DefaultProtonTerrestrialProviderConfiguration(
        private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository) : ProviderConfigurationOption {

    override val shouldChoose: Boolean
        get() = !smartTvDeviceInfoRepository.isJpProtonDevice()

    override val providerConfigurations: List<ProviderConfiguration> by lazy {
        listOf(ProviderConstants.PROTON_TD_PROVIDER_CONFIGURATION)
    }
}
