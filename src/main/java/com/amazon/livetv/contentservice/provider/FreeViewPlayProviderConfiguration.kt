/*
 * Offers the FVP terrestrial, satellite and cable provider configurations as a
 * ProviderConfigurationOption, chosen only when the device reports FVP as capable and supported.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

/**
 * Provide FVP (a UK based free to view play terrestrial/cable/satellite channel provider) configurations.
 */
class FreeViewPlayProviderConfiguration(
  private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
) : ProviderConfigurationOption {

  /**
   * A getter, so the status is read again on every access; any other status does not qualify.
   */
  override val shouldChoose: Boolean
    get() = smartTvDeviceInfoRepository.getFreeViewPlayStatus() is FreeViewPlayStatus.Capable.Supported

  override val providerConfigurations: List<ProviderConfiguration> by lazy {
    listOf(
      ProviderConstants.FVP_VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION,
      ProviderConstants.FVP_VEWD_SATELLITE_PROVIDER_CONFIGURATION,
      ProviderConstants.FVP_VEWD_CABLE_PROVIDER_CONFIGURATION
    )
  }

}
