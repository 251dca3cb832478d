/*
 * Builds category sort customizations for one profile from the profile's stored provider
 * preferences and its cached station groups. Both sources are fetched first, and the groups are
 * keyed by a fully qualified id made from package id and qualifier id. The shared utilities then
 * map those ids to category group ids and build the customizations. If either source is empty, the
 * result is an empty list.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.customizations

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache
import com.amazon.livetv.livedeviceservice.model.UserCustomization
import com.amazon.livetv.livedeviceservice.utility.createCategorySortCustomizations
import com.amazon.livetv.livedeviceservice.utility.mapLdsGroupIdsToCategoryGroupId
import com.amazon.livetv.livedeviceservice.utility.toFullyQualifiedGroupId

class LiveDeviceCategoryCustomizationRepository(
    private val stationsGroupCache: LiveDeviceServiceStationGroupsCache,
    private val userProviderPreferenceDao: UserProviderPreferenceDao,
) {
    suspend fun getCustomizations(profileId: String) = getCategorySortCustomizations(profileId)

    private suspend fun getCategorySortCustomizations(
        profileId: String,
    ): List<UserCustomization.CategorySortCustomization> {
        val providerPreferences = userProviderPreferenceDao.getUserProviderPreferences(profileId)
        val stationGroups = stationsGroupCache.getStationGroups(profileId)

        return if (providerPreferences.isNotEmpty() && stationGroups.isNotEmpty()) {
            // associateBy keeps the last group for a repeated fully qualified id, so duplicate
            // groups collapse into one map entry.
            val mappedGroups = stationGroups.associateBy { group ->
                toFullyQualifiedGroupId(group.packageId, group.qualifierId)
            }
            // The mapping utility reads the keyed groups together with the provider preferences,
            // and its result feeds straight into the builder.
            createCategorySortCustomizations(
                mapLdsGroupIdsToCategoryGroupId(mappedGroups, providerPreferences),
            )
        } else {
            emptyList()
        }
    }
}
