/*
 * Gathers the ten injected provider configuration options into one list, so a caller can test each
 * option's shouldChoose and take its configurations. Each call builds a new list from the same
 * held instances.
 */
package com.amazon.livetv.contentservice.provider

class ProviderConfigurationOptionList(
    private val jpAntennaProviderConfiguration: JpAntennaProviderConfiguration,
    private val defaultAntennaProviderConfiguration: DefaultAntennaProviderConfiguration,
    private val jpProtonTerrestrialProviderConfiguration: JpProtonTerrestrialProviderConfiguration,
    private val defaultProtonTerrestrialProviderConfiguration: DefaultProtonTerrestrialProviderConfiguration,
    private val device4kSatelliteProviderConfiguration: Device4kSatelliteProviderConfiguration,
    private val defaultSatelliteProviderConfiguration: DefaultSatelliteProviderConfiguration,
    private val freeViewPlayProviderConfiguration: FreeViewPlayProviderConfiguration,
    private val nonFreeViewPlayProviderConfiguration: NonFreeViewPlayProviderConfiguration,
    private val atsc3AntennaProviderConfiguration: ATSC3AntennaProviderConfiguration,
    private val analogAntennaProviderConfiguration: AnalogAntennaProviderConfiguration,
) {
    /**
     * The order is fixed and keeps options in pairs: jpAntenna before defaultAntenna,
     * device4kSatellite before defaultSatellite, and FreeViewPlay before NonFreeViewPlay. A caller
     * that looks for the first option whose shouldChoose is true reaches the earlier member of
     * each pair first.
     */
    fun getProviderConfigurationOptions(): List<ProviderConfigurationOption> {
        return listOf(
            jpAntennaProviderConfiguration,
            defaultAntennaProviderConfiguration,
            jpProtonTerrestrialProviderConfiguration,
            defaultProtonTerrestrialProviderConfiguration,
            device4kSatelliteProviderConfiguration,
            defaultSatelliteProviderConfiguration,
            freeViewPlayProviderConfiguration,
            nonFreeViewPlayProviderConfiguration,
            atsc3AntennaProviderConfiguration,
            analogAntennaProviderConfiguration
        )
    }
}
