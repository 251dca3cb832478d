/*
 * Supplies the three Vewd configurations (terrestrial, satellite, cable) as an option that is
 * chosen only when the device is not FreeViewPlay Capable.Supported.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.provider.ProviderConstants.*
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class NonFreeViewPlayProviderConfiguration(
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : ProviderConfigurationOption {

    /**
     * Read fresh on every access, so the answer follows the repository's current status; any
     * status other than Capable.Supported selects this option.
     */
    override val shouldChoose: Boolean
        get() = smartTvDeviceInfoRepository.getFreeViewPlayStatus() !is FreeViewPlayStatus.Capable.Supported

    override val providerConfigurations by lazy {
        listOf(
            VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION,
            VEWD_SATELLITE_PROVIDER_CONFIGURATION,
            VEWD_CABLE_PROVIDER_CONFIGURATION
        )
    }
}
