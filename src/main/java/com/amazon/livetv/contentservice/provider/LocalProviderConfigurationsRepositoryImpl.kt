/*
 * Builds the full list of local provider configurations: a fixed set of built-in constants
 * followed by the configurations passed in at construction, frozen into an immutable list. The
 * list is created once, on first read of configs, and reused afterwards.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.provider.ProviderConstants.*
import com.google.common.collect.ImmutableList

class LocalProviderConfigurationsRepositoryImpl(private val providerConfigurationOptions: List<ProviderConfiguration>) :
    LocalProviderConfigurationsRepository {

    /**
     * Built-ins always come first and the supplied entries follow in their given order. Duplicates
     * are kept, and changes made to the passed list after the first read are not seen.
     */
    override val configs: List<ProviderConfiguration> by lazy {
            ImmutableList.Builder<ProviderConfiguration>().add(
            MSTAR_PROVIDER_CONFIGURATION,
            AMLOGIC_PROVIDER_CONFIGURATION,
            AMLOGIC_DTV_PROVIDER_CONFIGURATION,
            VEWD_PROVIDER_CONFIGURATION,
            RECAST_PROVIDER_CONFIGURATION,
            SHORTCUT_MAPPING_PROVIDER_CONFIGURATION,
            PROTON_BS_PROVIDER_CONFIGURATION,
            PROTON_CS_PROVIDER_CONFIGURATION,
            PROTON_BS4K_PROVIDER_CONFIGURATION,
            PROTON_CS4K_PROVIDER_CONFIGURATION,
            PROTON_DVBT_PROVIDER_CONFIGURATION,
            PROTON_DVBC_PROVIDER_CONFIGURATION,
            PROTON_DVBS_PROVIDER_CONFIGURATION,
            PROTON_DTMB_PROVIDER_CONFIGURATION,
            PROTON_ANALOG_PROVIDER_CONFIGURATION,
            MEDIATEK_DVB_TERRESTRIAL_PROVIDER_CONFIGURATION,
            MEDIATEK_DVB_CABLE_PROVIDER_CONFIGURATION,
            MEDIATEK_DVB_SATELLITE_PROVIDER_CONFIGURATION,
            AMAZON_SAMPLE_PROVIDER_CONFIGURATION,
            GENERIC_MTK_CABLE_PROVIDER_CONFIGURATION,
            GENERIC_MTK_SATELLITE_PROVIDER_CONFIGURATION,
        )
            .addAll(providerConfigurationOptions)
            .build()
    }
}
