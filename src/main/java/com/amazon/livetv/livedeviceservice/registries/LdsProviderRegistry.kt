/*
 * Builds the installed providers for a profile from its stations and station groups, then keeps
 * them in two Guava loading caches: a list per profile and a map by provider id derived from that
 * list. Lookups without a profile argument use the profile registry's current profile id.
 * resortProvider changes a cached provider object in place, so the new order is seen by later
 * lookups. clear empties both caches and the station groups cache, so the next lookup rebuilds
 * everything.
 */
package com.amazon.livetv.livedeviceservice.registries

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationComparator
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache
import com.amazon.livetv.livedeviceservice.model.provider.LdsInstalledProvider
import com.amazon.livetv.livedeviceservice.utility.getFullyQualifiedPackageId
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache

/**
 * LDS implementation of IProviderRegistry that uses stations and station groups caches,
 * with profile-aware caching.
 */
class LdsProviderRegistry(
    private val _stationRegistry: dagger.Lazy<IStationRegistry>,
    private val stationGroupsCache: LiveDeviceServiceStationGroupsCache,
    private val _profileRegistry: dagger.Lazy<ProfileRegistry>
) : IProviderRegistry {

    /**
     * Resolved through dagger.Lazy on each access, so the station registry is not obtained until a
     * provider list is first loaded.
     */
    private val stationRegistry: IStationRegistry
        get() = _stationRegistry.get()

    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()
    // ============================================================
    // IProviderRegistry
    // ============================================================

    /**
     * Cache of providers per profile. Automatically computed when a profile is loaded.
     */
    private val providersForProfileCache: LoadingCache<String, List<LdsInstalledProvider>> =
        CacheBuilder.newBuilder().build(
            object : CacheLoader<String, List<LdsInstalledProvider>>() {
                // Stations are grouped by playbackInputId. Only station groups with a positive
                // count and category "source" become providers, one provider per group, in the
                // groups' order. For example, two "source" groups where one has count 0 give a
                // single provider.
                override fun load(profileId: String): List<LdsInstalledProvider> {
                    // Get all stations for profile
                    val allStations = stationRegistry.getStationsForProfile(profileId)
                        .groupBy { it.playbackInputId }

                    // Get station groups to determine providers
                    val stationGroups = stationGroupsCache.getStationGroups(profileId)
                        .filter { it.count > 0 && it.category == "source" }

                    // Stations are matched to a group by its fully qualified package id. A group
                    // with no matching stations still yields a provider, with an empty mutable
                    // list.
                    return stationGroups.map { stationGroup ->
                        LdsInstalledProvider(
                            inputId = stationGroup.getFullyQualifiedPackageId(),
                            stations = allStations[stationGroup.getFullyQualifiedPackageId()]?.toMutableList()
                                ?: mutableListOf(),
                            stationGroup = stationGroup,
                            profileId = profileId
                        )
                    }
                }
            })

    /**
     * Cache of providers per profile, keyed by provider id.
     */
    private val providersByInputIdCache: LoadingCache<String, Map<String, LdsInstalledProvider>> =
        CacheBuilder.newBuilder().build(
            object : CacheLoader<String, Map<String, LdsInstalledProvider>>() {
                // Depends on providersForProfileCache, so loading this map also loads and caches
                // the provider list for that profile.
                override fun load(profileId: String): Map<String, LdsInstalledProvider> {
                    // Keyed by providerId. If two providers share an id, associateBy keeps the
                    // last one.
                    return providersForProfileCache.get(profileId).associateBy { it.providerId }
                }
            })

    override fun getProvider(id: String?): LdsInstalledProvider? {
        val profileId = profileRegistry.currentProfileId
        // A null id is mapped to an empty string so the lookup still runs against the current
        // profile's map.
        return getProviderByProfileAndInput(profileId, id ?: "")
    }

    override fun getProviderByProfileAndInput(profileId: String, inputId: String): LdsInstalledProvider? {
        // The first call for a profile loads and caches both the map and the provider list. Later
        // calls read the cached map.
        return providersByInputIdCache.get(profileId)[inputId]
    }

    override fun getProviders(inputIds: List<String>): List<LdsInstalledProvider> {
        // Ids with no provider in the current profile are dropped, so the result keeps the input
        // order but can be shorter.
        return inputIds.mapNotNull { getProvider(it) }
    }

    override fun getAllProviders(): List<LdsInstalledProvider> {
        return getAllProvidersForProfile(profileRegistry.currentProfileId)
    }

    override fun getAllProvidersForProfile(profileId: String): List<LdsInstalledProvider> {
        return providersForProfileCache.get(profileId)
    }

    override fun getProviderStationMap(cxFeature: CxFeature): Map<String, List<Station>> {
        // If two providers share a providerId, associate keeps the later provider's stations.
        return getInstalledProvidersForFeatureAndProfile(
            cxFeature,
            profileRegistry.currentProfileId
        ).associate { it.providerId to it.stations }
    }

    override fun getInstalledProvidersForFeature(feature: CxFeature): List<LdsInstalledProvider> {
        return getInstalledProvidersForFeatureAndProfile(feature, profileRegistry.currentProfileId)
    }

    override fun getInstalledProvidersForFeatureAndProfile(
        feature: CxFeature,
        profileId: String
    ): List<LdsInstalledProvider> {
        // A provider is kept unless the feature is in its blockListedFeatures, so a provider with
        // an empty block list passes for every feature.
        return getAllProvidersForProfile(profileId).filter {
            !it.blockListedFeatures.contains(feature)
        }
    }

    override fun getAllowlistedProviderRowIds(): Map<String, String> {
        TODO("Not implemented, will refactor card producer to stop using this metho")
    }

    override fun addProviderRemovedListener(listener: ProviderRegistry.OnProvidersRemovedListener) {
        // No-op
    }

    override fun addProviderSyncListener(listener: ProviderRegistry.OnProviderSyncListener) {
        // No-op
    }

    override fun removeProviderSyncListener(listener: ProviderRegistry.OnProviderSyncListener) {
        // No-op
    }

    /**
     * @param inputId provider id to resort
     * @param sortOrder new sort order
     * @return new sort order of provider if updated, sort order of NONE otherwise
     */
    fun resortProvider(inputId: String, sortOrder: ProviderConfiguration.SortOrder): ProviderConfiguration.SortOrder {
        // Returns NONE when the current profile has no provider with this id.
        return getProvider(inputId)?.let { provider ->
            provider.userDefinedSortOrder = sortOrder
            // The comparator is built from provider.sortOrder read after userDefinedSortOrder is
            // set, so the station order follows whatever order the provider reports at that point.
            val comparator = StationComparator.getSortOrderComparator(provider.sortOrder)
            // Replaces the station list on the cached provider object, so later lookups return the
            // sorted stations without a reload.
            provider.stations = provider.stations.sortedWith(comparator)
            provider.sortOrder
        } ?: ProviderConfiguration.SortOrder.NONE
    }

    /**
     * Clear all cached data
     */
    fun clear() {
        // Both provider caches are invalidated together, because the map cache is derived from the
        // list cache.
        providersForProfileCache.invalidateAll()
        providersByInputIdCache.invalidateAll()
        // The station groups cache is also cleared, so the next load reads station groups again
        // rather than reusing the old ones.
        stationGroupsCache.clear()
    }

    companion object
}
