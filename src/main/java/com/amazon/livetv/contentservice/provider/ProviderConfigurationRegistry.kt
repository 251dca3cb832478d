package com.amazon.livetv.contentservice.provider

import java.util.concurrent.Executors

/**
 * Caches the provider configurations of ProviderConfigurationDao keyed by package name.
 * The cache is reloaded whenever ProviderConfigurationDao reports a change.
 */
class ProviderConfigurationRegistry(private val providerConfigurationDao: ProviderConfigurationDao) {

    /**
     * Empty until the first load finishes, so getConfiguration returns null for every package
     * until then.
     */
    @Volatile
    var providerConfigurationMap: Map<String, ProviderConfiguration> = HashMap()
        private set

    init {
        providerConfigurationDao.addListener(::onChanged)
    }

    private fun onChanged() {
        loadCache()
    }

    @Synchronized
    private fun loadCache() {
        // The whole map is replaced rather than changed in place.
        providerConfigurationMap = providerConfigurationDao.providerConfigurations
    }

    /**
     * Returns the configuration for the given package name from the cache.
     * Returns null on configuration not found.
     */
    fun getConfiguration(packageName: String): ProviderConfiguration? {
        return providerConfigurationMap[packageName]
    }

    companion object {
        fun create(providerConfigurationDao: ProviderConfigurationDao): ProviderConfigurationRegistry {
            val registry = ProviderConfigurationRegistry(providerConfigurationDao)
            // The first load runs on a separate thread, so create returns before the cache is
            // filled.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                registry.loadCache()
            }
            executor.shutdown()
            return registry
        }
    }
}
