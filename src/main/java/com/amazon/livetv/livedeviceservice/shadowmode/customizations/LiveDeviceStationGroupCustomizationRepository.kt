/*
 * Builds station group customizations for one profile by pairing its provider preferences with its
 * cached station groups. Groups are keyed by a fully qualified id from package and qualifier id. A
 * shared utility matches those ids against the preferences, and each matched pair becomes one
 * customization. If either the preferences or the groups are empty, nothing is built and an empty
 * list is returned.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.customizations

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache
import com.amazon.livetv.livedeviceservice.model.UserCustomization
import com.amazon.livetv.livedeviceservice.utility.convertToStationGroupCustomization
import com.amazon.livetv.livedeviceservice.utility.mapQualifiedIdsToProviderPreference
import com.amazon.livetv.livedeviceservice.utility.toFullyQualifiedGroupId

class LiveDeviceStationGroupCustomizationRepository(
    private val stationsGroupCache: LiveDeviceServiceStationGroupsCache,
    private val userProviderPreferenceDao: UserProviderPreferenceDao,
) {
    suspend fun getCustomizations(profileId: String) = getStationGroupCustomizations(profileId)

    private suspend fun getStationGroupCustomizations(
        profileId: String,
    ): List<UserCustomization.StationGroupCustomization> {
        val providerPreferences = userProviderPreferenceDao.getUserProviderPreferences(profileId)
        val stationGroups = stationsGroupCache.getStationGroups(profileId)

        return if (providerPreferences.isNotEmpty() && stationGroups.isNotEmpty()) {
            // A repeated fully qualified id keeps only the last group, since associateBy
            // overwrites earlier entries.
            val mappedGroups = stationGroups.associateBy { group ->
                toFullyQualifiedGroupId(group.packageId, group.qualifierId)
            }
            // Each returned pair is destructured into a station id and its provider preference and
            // converted one to one, so there is one customization per pair.
            mapQualifiedIdsToProviderPreference(
                providerPrefs = providerPreferences,
                ldsGroupIdsToStationGroups = mappedGroups,
            ).map { (stationId, userProviderPreference) ->
                convertToStationGroupCustomization(stationId, userProviderPreference)
            }
        } else {
            emptyList()
        }
    }
}
