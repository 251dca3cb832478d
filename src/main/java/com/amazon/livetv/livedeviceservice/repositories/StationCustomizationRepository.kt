/*
 * Pushes per-station customizations from the device into the live device catalog of the current
 * profile, off the caller's thread. Each write method returns at once unless the LDS check or the
 * shadow-mode check is enabled. Otherwise it launches a coroutine on applicationScope with
 * ioDispatcher. That coroutine builds a station list through liveDeviceClient, wraps it in a
 * customization builder, and applies the result to a catalog made for the current profile id. Tag
 * and bulk-hide writes update the station registry's cached tags before launching. Rank, recent
 * and bulk-hide writes clear all caches after applying.
 */
package com.amazon.livetv.livedeviceservice.repositories

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livetv.contentservice.model.StationGroup.GroupType
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.getFullyQualifiedPackageId
import com.amazon.tv.livetv.utils.logWarning
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [StationCustomizationRepository] writes device-owned station customizations (station ranks, tags, recent and
 * hidden state) to the live device catalog of the current profile, keeping the local caches in sync.
 */
class StationCustomizationRepository(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    internal val stationGroupsCache: LiveDeviceServiceStationGroupsCache,
    internal val cacheInvalidator: LdsCacheInvalidator,
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val stationRegistry: LdsStationRegistry,
    internal val liveDeviceClient: ILiveDeviceClient,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase
) {

    /**
     * Resolved through the dagger Lazy on each access. Because the coroutines read the profile id
     * inside their bodies, they write to the profile that is current when they run, not when they
     * were called.
     */
    private val profileRegistry: ProfileRegistry
        get() =_profileRegistry.get()

    /**
     * Moves the station [tifId] to [newPosition] within the first station group in
     * [com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache] that matches [groupType] and
     * [groupId].
     */
    fun writeStationRank(groupType: GroupType, groupId: String, tifId: TifStationId, newPosition: Int) {
        // Only when both checks are disabled is the call a no-op; either one alone lets the write
        // through.
        if (!ldsEnablementUseCase.isEnabled() && !shadowModeEnablementUseCase.isEnabled()) return
        // Returns before any work runs, so the caller cannot observe completion or failure of the
        // catalog write.
        applicationScope.launch(ioDispatcher) {
            // TAG groups match when their category equals groupId, and STATION_SOURCE groups match
            // on their fully qualified package id. Any other type ends the coroutine without
            // writing or clearing caches.
            val stationGroupList = when (groupType) {
                GroupType.TAG -> {
                    stationGroupsCache
                        .getStationGroups(profileRegistry.currentProfileId)
                        .filter { it.category == groupId }
                }
                GroupType.STATION_SOURCE -> {
                    stationGroupsCache
                        .getStationGroups(profileRegistry.currentProfileId)
                        .filter { groupId == it.getFullyQualifiedPackageId() }
                }
                else -> return@launch
            }
            // With no match, it logs and exits before touching the catalog or caches. With several
            // matches, it logs and uses the first in cache order.
            if (stationGroupList.isEmpty()) {
                logWarning { "No matching station group found" }
                return@launch
            } else if (stationGroupList.size > 1) {
                logWarning { "Station group size is greater than expected, using first station group" }
            }

            val targetGroupIds = stationGroupList.first().groupId
            val groupIdStationGroupKey =
                liveDeviceClient.makeGroupIdStationGroupKey(targetGroupIds)
            // The TIF id is passed as its string form, and the second argument is always null
            // here.
            val contentStationRef = liveDeviceClient.makeContentStationRef(tifId.id.toString(), null)
            val explicitStationListKey =
                liveDeviceClient.makeExplicitStationList(arrayOf(contentStationRef))
            // newPosition is handed to moveStations unchanged, with no range check in this method.
            val stationGroupCustomization =
                liveDeviceClient
                    .makeStationGroupCustomizationBuilder(groupIdStationGroupKey)
                    .moveStations(newPosition, explicitStationListKey)
                    .build()

            liveDeviceClient.makeCatalog(profileRegistry.currentProfileId)
                .apply {
                    applyCustomization(stationGroupCustomization)
                }

            // Runs only after applyCustomization, so later reads rebuild from the updated catalog.
            cacheInvalidator.clearAll()
        }
    }

    /**
     * Updates the Live Device Catalog with the FAVORITE, HIDDEN and LOCKED tags of the station. Tags that are not
     * contained in [tags] are cleared, so an empty set clears all of them.
     */
    fun writeStationTag(
        tifId: TifStationId,
        tags: Set<StationTag>
    ) {
        if (!ldsEnablementUseCase.isEnabled() && !shadowModeEnablementUseCase.isEnabled()) return
        // Runs synchronously before the launch, so registry readers see the new tags before the
        // catalog write happens. No cache clear follows in this method.
        stationRegistry.updateCachedTags(tifId.id, tags)
        applicationScope.launch(ioDispatcher) {
            val catalog = liveDeviceClient.makeCatalog(profileRegistry.currentProfileId)

            val contentStationRef = liveDeviceClient.makeContentStationRef(tifId.id.toString(), null)
            val explicitStationListKey =
                liveDeviceClient.makeExplicitStationList(arrayOf(contentStationRef))
            val builder = liveDeviceClient.makeStationCatalogCustomizationBuilder(explicitStationListKey)
            // Each flag is set explicitly from set membership. For example, tags = {FAVORITE}
            // gives favorite true, hidden false and locked false. Any other tag in the set is
            // ignored.
            builder.markFavorite(tags.contains(StationTag.FAVORITE));
            builder.markHidden(tags.contains(StationTag.HIDDEN));
            builder.markLocked(tags.contains(StationTag.LOCKED));

            val customization = builder.build()
            catalog.applyCustomization(customization)
        }
    }

    /**
     * Marks or unmarks a single station as recent in the current profile's catalog, then clears
     * all caches.
     */
    fun writeRecentStation(tifId: TifStationId, isRecent: Boolean) {
        if (!ldsEnablementUseCase.isEnabled() && !shadowModeEnablementUseCase.isEnabled()) return
        applicationScope.launch(ioDispatcher) {
            // Inside apply the catalog is the receiver, so the bare applyCustomization call below
            // goes to this catalog.
            liveDeviceClient.makeCatalog(profileRegistry.currentProfileId).apply {
                val contentStationRef = liveDeviceClient.makeContentStationRef(tifId.id.toString(), null)
                val explicitStationListKey =
                    liveDeviceClient.makeExplicitStationList(arrayOf(contentStationRef))
                val customization = liveDeviceClient.makeStationCatalogCustomizationBuilder(explicitStationListKey)
                    .markRecent(isRecent)
                    .build()
                applyCustomization(customization)
            }
            cacheInvalidator.clearAll()
        }
    }

    /**
     * Hides or unhides every given station through one customization built from a single explicit
     * station list.
     */
    fun bulkHideAllStations(stations: List<Station>, hide: Boolean) {
        if (!ldsEnablementUseCase.isEnabled() && !shadowModeEnablementUseCase.isEnabled()) return
        // Each station's tifChannelId gets its cached HIDDEN tag set to hide before launching;
        // duplicate ids collapse through toSet.
        stationRegistry.updateCachedTagForStationList(stations.map{it.tifChannelId}.toSet(), StationTag.HIDDEN, hide)
        applicationScope.launch(ioDispatcher) {
            val explicitStationListKey = liveDeviceClient.makeExplicitStationList(
                stations.map {
                    liveDeviceClient.makeContentStationRef(it.tifChannelId.toString(), null)
                }.toTypedArray()
            )

            // Favorite is cleared for every listed station whatever hide is, so unhiding also
            // leaves them non-favorite.
            val customization = liveDeviceClient.makeStationCatalogCustomizationBuilder(explicitStationListKey)
                .markFavorite(false)
                .markHidden(hide)
                .build()

            liveDeviceClient.makeCatalog(profileRegistry.currentProfileId)
                .apply {
                    applyCustomization(customization)
                }
            // Also runs for an empty station list, after an empty explicit list has been applied.
            cacheInvalidator.clearAll()
        }
    }
}
