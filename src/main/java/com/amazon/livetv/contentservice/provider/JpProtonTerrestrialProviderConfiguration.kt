/*
 * Offers a single JP Proton terrestrial provider configuration as a ProviderConfigurationOption,
 * chosen only on devices reported as JP Proton devices.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

/**
 * Provide JP Proton terrestrial provider configurations.
 */
class JpProtonTerrestrialProviderConfiguration(
  private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
) : ProviderConfigurationOption {

  /**
   * Evaluated on each read rather than cached.
   */
  override val shouldChoose: Boolean
    get() = smartTvDeviceInfoRepository.isJpProtonDevice()

  override val providerConfigurations: List<ProviderConfiguration> by lazy { listOf(
    ProviderConstants.JP_PROTON_TD_PROVIDER_CONFIGURATION,
  ) }
}
