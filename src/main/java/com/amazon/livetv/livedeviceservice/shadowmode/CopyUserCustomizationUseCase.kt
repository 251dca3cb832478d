/*
 * Copies every profile's stored customizations into the user customization data source. For each
 * profile, it reads station, station group, category sort and recent station customizations from
 * three repositories. It converts each one through the live device client into an
 * ICatalogCustomization and applies them in that order. Each profile is finished before the next
 * one starts.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.livedeviceservice.datasource.UserCustomizationDataSource
import com.amazon.livetv.livedeviceservice.model.toIPCCatalogSortCustomization
import com.amazon.livetv.livedeviceservice.model.toIPCStationCustomization
import com.amazon.livetv.livedeviceservice.model.toIPCStationGroupCustomization
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository
import dagger.Lazy

class CopyUserCustomizationUseCase(
    private val ldsClient: ILiveDeviceClient,
    private val profileRegistry: Lazy<ProfileRegistry>,
    private val userCustomizationDataSource: UserCustomizationDataSource,
    private val stationCustomizationRetriever: LiveDeviceStationCustomizationRepository,
    private val stationGroupCustomizationRetriever: LiveDeviceStationGroupCustomizationRepository,
    private val categorySortCustomizationRetriever: LiveDeviceCategoryCustomizationRepository
) {

    suspend fun copyUserCustomizations() {
        // The registry sits behind dagger Lazy, so it is resolved only when a copy first runs; an
        // empty profile list applies nothing.
        val profiles = profileRegistry.get().getProfiles()

        for (profileId in profiles) {
            val stationCustomizations = stationCustomizationRetriever
                .getCustomizations(profileId)
                .map { ldsClient.toIPCStationCustomization(it) }

            val stationGroupCustomizations = stationGroupCustomizationRetriever
                .getCustomizations(profileId)
                .map { ldsClient.toIPCStationGroupCustomization(it) }

            val categorySortCustomizations = categorySortCustomizationRetriever
                .getCustomizations(profileId)
                .map { ldsClient.toIPCCatalogSortCustomization(it) }

            // Recent stations come from the same station repository through a separate query and
            // use the same station conversion.
            val recentStationCustomizations = stationCustomizationRetriever
                .getRecentStationCustomizations(profileId)
                .map { ldsClient.toIPCStationCustomization(it) }

            // The merge order makes recent stations the last ones applied. For example, 2
            // stations, 1 group, 0 sorts and 1 recent station give four apply calls.
            val allCustomizations = mutableListOf<ICatalogCustomization>()
            allCustomizations.addAll(stationCustomizations)
            allCustomizations.addAll(stationGroupCustomizations)
            allCustomizations.addAll(categorySortCustomizations)
            allCustomizations.addAll(recentStationCustomizations)

            // Nothing here catches errors, so a failure ends the whole copy and later profiles are
            // not copied.
            allCustomizations.forEach { userCustomizationDataSource.applyCatalogCustomization(profileId, it) }
        }
    }

}
