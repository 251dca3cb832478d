/*
 * Offers five satellite provider configurations as a ProviderConfigurationOption, chosen when the
 * repository reports the device is not an HD smart TV. That check runs once, when the object is
 * built, so a later change in the device report is not seen.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepository

/**
 * Provide 4k satellite channel provider configurations.
 */
class Device4kSatelliteProviderConfiguration(
  private val deviceResolutionInfoRepository: DeviceResolutionInfoRepository,
) : ProviderConfigurationOption {

  /**
   * If the device doesn't already support 4k TVs.
   */
  override val shouldChoose: Boolean = deviceResolutionInfoRepository.isHDSmartTv().not()

  /**
   * Built on first read and reused after that.
   */
  override val providerConfigurations: List<ProviderConfiguration> by lazy {
    listOf(
      ProviderConstants.MEDIATEK_BS_PROVIDER_CONFIGURATION,
      ProviderConstants.MEDIATEK_BS4K_PROVIDER_CONFIGURATION,
      ProviderConstants.MEDIATEK_CS_PROVIDER_CONFIGURATION,
      ProviderConstants.MEDIATEK_CS4K_PROVIDER_CONFIGURATION,
      ProviderConstants.IWEDIA_CS4K_PROVIDER_CONFIGURATION,
    )
  }
}
