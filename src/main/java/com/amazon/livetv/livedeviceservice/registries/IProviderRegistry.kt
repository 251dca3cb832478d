package com.amazon.livetv.livedeviceservice.registries

import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature

/**
 * Registry for provider and station management
 */
interface IProviderRegistry {
    /**
     * Get provider by ID
     * @return provider if found, null otherwise
     */
    fun getProvider(id: String?): IInstalledProvider?

    /**
     * Get providers by specific profile and input ID
     * @param profileId Profile ID
     * @param inputId Input ID
     */
    fun getProviderByProfileAndInput(profileId: String, inputId: String): IInstalledProvider?

    /**
     * Get providers by their input IDs
     * @return List of providers matching the input IDs
     */
    fun getProviders(inputIds: List<String>): List<IInstalledProvider>

    /**
     * Get all providers
     * @return List of all providers
     */
    fun getAllProviders(): List<IInstalledProvider>

    /**
     * Get all providers for a profile
     * @param profileId user profile id
     * @return List of all providers
     */
    fun getAllProvidersForProfile(profileId: String): List<IInstalledProvider>

    /**
     * Get installed providers with a station list and given CxFeature support
     * @param feature to request support for
     * @return Map of provider ID to station list, only includes providers supporting the given feature
     */
    fun getProviderStationMap(feature: CxFeature): Map<String, List<Station>>

    /**
     * Get installed providers with specific CxFeature support for the current profile
     * @param feature to request support for
     * @return List of providers with active support for the specific CxFeature for the current profile
     */
    fun getInstalledProvidersForFeature(feature: CxFeature): List<IInstalledProvider>

    /**
     * Get installed providers with specific CxFeature support for the profile
     * @param feature to request support for
     * @param profileId user profile id
     * @return List of providers with active support for the specific CxFeature for the profile
     */
    fun getInstalledProvidersForFeatureAndProfile(
        feature: CxFeature,
        profileId: String
    ): List<IInstalledProvider>

    /**
     * Gets map of all allowed providers ids to cached row ids
     */
    fun getAllowlistedProviderRowIds(): Map<String, String>

    /**
     * Implementations may accept the listener without ever calling it, so callers cannot rely on
     * being told when providers are removed.
     */
    fun addProviderRemovedListener(listener: ProviderRegistry.OnProvidersRemovedListener)
    /**
     * As with removal listeners, a registered sync listener may never be called back.
     */
    fun addProviderSyncListener(listener: ProviderRegistry.OnProviderSyncListener)
    /**
     * Pass the same instance that was added; removing a listener that was never added is left to
     * the implementation.
     */
    fun removeProviderSyncListener(listener: ProviderRegistry.OnProviderSyncListener)

}
