/*
 * Builds the default provider configuration list from four fixed constants followed by the local
 * repository's configs.
 */
package com.amazon.livetv.contentservice.provider

import com.google.common.collect.ImmutableList

class DefaultProviderConfigurationsRepositoryImpl(
        private val localProviderConfigurationsRepository: LocalProviderConfigurationsRepository) : DefaultProviderConfigurationsRepository {

    /**
     * Computed once on first access, so later changes to
     * localProviderConfigurationsRepository.configs are not reflected; the Guava ImmutableList
     * keeps insertion order and throws on a null element.
     */
    override val defaultProviderConfigurations: DefaultProviderConfigurationsList by lazy {
        val configs = ImmutableList.builder<ProviderConfiguration>()
                .add(
                        ProviderConstants.AVOD_PROVIDER_CONFIGURATION,
                        ProviderConstants.PVDE_PROVIDER_CONFIGURATION,
                        ProviderConstants.PLUTO_PROVIDER_CONFIGURATION,
                        ProviderConstants.PHILO_PROVIDER_CONFIGURATION
                )
                .addAll(localProviderConfigurationsRepository.configs)
                .build()

        DefaultProviderConfigurationsList(configs)
    }
}
