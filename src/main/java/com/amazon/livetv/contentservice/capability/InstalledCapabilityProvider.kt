/*
 * Builds the set of installed capabilities from the provider registry: enabled providers are
 * grouped by package, and each package yields one capability holding its providers' input ids.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.model.InputId
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry

/**
 * Provides currently installed Alexa capabilities
 */
class InstalledCapabilityProvider(private val providerRegistry: IProviderRegistry) {

    fun getInstalledCapabilities(): Set<AlexaCapability> {
        // Example: providers (pkg p, id 1), (p, 2) enabled and (q, 3) disabled give
        // {AlexaCapability(p, {InputId(1), InputId(2)})}; q is absent because it has no enabled
        // provider. Every provider is cast to IInstalledProvider.
        return providerRegistry.getAllProviders()
            // Only providers with mode enabled
            .filter { (it as IInstalledProvider).displayMode == ProviderDisplayMode.ENABLED }
            // Group them by their package name
            .groupBy { (it as IInstalledProvider).packageName }
            .map { (packageName, providers) ->
                // Each package becomes a capability.
                AlexaCapability(
                    packageName,
                    providers
                        .map { InputId((it as IInstalledProvider).providerId) }
                        .toSet()
                )
            }
            .toSet()
    }
}
