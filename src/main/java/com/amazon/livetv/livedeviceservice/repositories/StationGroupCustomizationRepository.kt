/*
 * Sends provider sort orders and the provider order to the live device client as catalog
 * customizations for the current profile. Each public writer returns at once unless LDS or shadow
 * mode is enabled, then does the client work in a coroutine on applicationScope with ioDispatcher,
 * so the caller returns before the write happens. Station groups come from the station group cache
 * for the current profile and are matched by fully qualified package id. Only the provider order
 * write clears all caches after it is applied.
 */
package com.amazon.livetv.livedeviceservice.repositories

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.getFullyQualifiedPackageId
import com.amazon.tv.livetv.utils.logWarning

import dagger.Lazy

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StationGroupCustomizationRepository(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val liveDeviceClient: ILiveDeviceClient,
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val stationRegistry: LdsStationRegistry,
    private val providerRegistry: LdsProviderRegistry,
    private val stationGroupCache: LiveDeviceServiceStationGroupsCache,
    private val cacheInvalidator: LdsCacheInvalidator,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase
) {
    /**
     * Read through the Dagger Lazy on each access, so the registry is first obtained when a write
     * needs the current profile id.
     */
    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()

    /**
     * The local resort runs on the caller's thread before the launch, so providerRegistry holds
     * the new order even when no station group is found later.
     */
    fun writeStationGroupSortOrder(provider: IInstalledProvider, sortOrder: ProviderConfiguration.SortOrder) {
        // Continues when either flag is enabled and stops only when both are disabled.
        if (!ldsEnablementUseCase.isEnabled() && !shadowModeEnablementUseCase.isEnabled()) return

        /** Re-sort the provider locally; the returned order is the one written to the station group */
        val actualSortOrder = providerRegistry.resortProvider(provider.sourceId, sortOrder)
        applicationScope.launch(ioDispatcher) {
            val groupId = try {
                getStationGroupByFullyQualifiedGroupId(provider.uniqueId).groupId
            } catch (e: NoSuchElementException) {
                logWarning { "No station group found for provider, sort order not written" }
                return@launch
            }
            /** Apply updated ordering to the station group */
            val catalog = liveDeviceClient.makeCatalog(profileId = profileRegistry.getCurrentProfileId())
            val groupIds = liveDeviceClient.makeGroupIdStationGroupKey(groupId)
            val customization = liveDeviceClient.makeStationGroupCustomizationBuilder(groupIds)
                .sort(actualSortOrder.ldsStringValue)
                .build()
            catalog.applyCustomization(customization)
        }
    }

    /**
     * The argument order becomes the written order; ids with no cached group are dropped, so [a,
     * b, c] with only a and c cached writes [groupA, groupC].
     */
    fun writeStationGroupOrder(fullyQualifiedProviderIds: List<String>) {
        if (ldsEnablementUseCase.isEnabled().not() && shadowModeEnablementUseCase.isEnabled().not()) return
        applicationScope.launch(ioDispatcher) {
            val groups = stationGroupCache.getStationGroups(profileRegistry.getCurrentProfileId())
                .associateBy { it.getFullyQualifiedPackageId() }
            val groupIds = fullyQualifiedProviderIds.mapNotNull { groups[it] }
            // One category sort keyed "source" that lists the group ids in the requested order.
            val customization: ICatalogCustomization = liveDeviceClient.makeCategorySortCustomization(
                "source",
                groupIds.map { it.groupId }.toTypedArray(),
            )
            val catalog = liveDeviceClient.makeCatalog(profileId = profileRegistry.getCurrentProfileId())
            catalog.applyCustomization(customization)
            // Runs after the customization is applied, so later reads do not return the order
            // cached before the write.
            cacheInvalidator.clearAll()
        }
    }

    /**
     * Matches on the fully qualified package id. More than one match logs a warning and uses the
     * first. No match makes first() throw; the launched coroutine then skips the write.
     */
    private fun getStationGroupByFullyQualifiedGroupId(fullyQualifiedId: String): StationGroup {
        // A group that is not in the cache for the current profile counts as missing.
        val stationGroups = stationGroupCache.getStationGroups(profileRegistry.getCurrentProfileId())
        val matchingStationGroup = stationGroups.filter { it.getFullyQualifiedPackageId() == fullyQualifiedId }
        // An empty result also logs this warning before first() throws.
        if (matchingStationGroup.size != 1) {
            logWarning { "Unexpected station group size ${matchingStationGroup.size}, using first group's id" }
        }
        return matchingStationGroup.first()
    }
}
