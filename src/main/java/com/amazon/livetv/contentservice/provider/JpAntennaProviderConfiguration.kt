/*
 * Offers seven JP provider configurations as a ProviderConfigurationOption, chosen when the device
 * is a JP smart TV with ISDB. They cover antenna, DVB and ISDB tuner inputs, plus ARIB
 * terrestrial, BS and CS inputs.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

/**
 * Provide JP antenna input provider configurations.
 */
class JpAntennaProviderConfiguration(
  private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
) : ProviderConfigurationOption {

  /**
   * A getter, so the device check runs again on each read.
   */
  override val shouldChoose: Boolean
    get() = smartTvDeviceInfoRepository.isJPSmartTvWithISDB()

  /**
   * A lazy list, built once on first read and kept in the order listed.
   */
  override val providerConfigurations: List<ProviderConfiguration> by lazy { listOf(
            ProviderConstants.JP_MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION,
            ProviderConstants.JP_MEDIATEK_DVB_PROVIDER_CONFIGURATION,
            ProviderConstants.JP_MEDIATEK_DVB_TUNER_PROVIDER_CONFIGURATION,
            ProviderConstants.JP_MEDIATEK_ISDB_TUNER_PROVIDER_CONFIGURATION,
            // Tuner Inputs also used for 4K Channels depending on MTK implementation
            ProviderConstants.JP_MEDIATEK_TERRESTRIAL_ARIB_PROVIDER_CONFIGURATION,
            ProviderConstants.JP_MEDIATEK_BS_ARIB_PROVIDER_CONFIGURATION,
            ProviderConstants.JP_MEDIATEK_CS_ARIB_PROVIDER_CONFIGURATION,
        ) }
}
