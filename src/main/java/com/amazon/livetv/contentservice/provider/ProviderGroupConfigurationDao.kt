package com.amazon.livetv.contentservice.provider

/**
 * Provider Group config dao.
 *
 * Provider groups are configurations for groups of providers.
 */
interface ProviderGroupConfigurationDao {
    /**
     * Retrieve all provider group configurations
     *
     * @return all provider group configurations.
     */
    fun getProviderGroupConfigurations(): Map<String, ProviderGroupConfiguration>

    /**
     * Updates all provider group configurations with the provided configs.
     *
     * @param added all provider group configurations to be added
     * @param removed all the provider groups that needs to be removed
     */
    fun updateProviderGroupConfigurations(
        added: Collection<ProviderGroupConfiguration>,
        removed: Collection<ProviderGroupConfiguration>
    )

    /**
     * Add a listener that will be notified of any changes to provider group configurations.
     */
    fun addListener(listener: OnProviderGroupConfigurationsChangedListener)
}
