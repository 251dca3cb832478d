package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.ProviderTag
import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.livetv.livedeviceservice.model.StationGroupKey
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationRef
import com.amazon.livetv.livedeviceservice.model.UserCustomization

/**
 * Converts from GCS UserStationPreference to LDS UserCustomization
 *
 * The station is referenced by its TIF id and the package id taken from the preference source.
 * A station is marked favorite if it has the FAVORITE tag and hidden if it has the HIDDEN tag.
 *
 * @param customization GCS UserStationPreference with tags indicating favorite/hidden state
 * @param tifId TIF id of the station
 * @return LDS StationCustomization
 */
internal fun convertToStationCustomization(
    customization: UserStationPreference,
    tifId: String
): UserCustomization.StationCustomization {
    val lineupTifId = tifId
    // The package id is the part of the preference source before its first "/", so "pkg/x/y" gives
    // "pkg". A source with no "/" is used whole, because split always returns at least one
    // element.
    val packageId = customization.extractLDSPackageId()

    // Favorite and hidden are always set to true or false from the tags, and unhidden is always
    // false. Recently watched is left null.
    return UserCustomization.StationCustomization(
        stationList = StationList.Explicit(
            listOf(
                StationRef.ContentRef(
                    lineupTifId,
                    packageId
                )
            )
        ),
        favorite = customization.tags.any { it == StationTag.FAVORITE },
        hidden = customization.tags.any { it == StationTag.HIDDEN },
        locked = null,
        recent = null
    )
}

/**
 * Converts a GCS station preference to a station customization that only marks the station
 * as recently watched.
 *
 * @param customization The GCS station preference to convert
 * @param tifId TIF id of the station
 * @return A [UserCustomization.StationCustomization]
 */
internal fun convertToRecentStationCustomization(
    customization: UserStationPreference,
    tifId: String
): UserCustomization.StationCustomization {
    val lineupTifId = tifId
    val packageId = customization.extractLDSPackageId()

    // Only recentlyWatched is set here. Favorite, hidden and unhidden are null rather than false,
    // unlike convertToStationCustomization.
    return UserCustomization.StationCustomization(
        stationList = StationList.Explicit(
            listOf(
                StationRef.ContentRef(
                    lineupTifId,
                    packageId
                )
            )
        ),
        favorite = null,
        hidden = null,
        locked = null,
        recent = true
    )
}

/**
 * Converts GCS provider preferences to LDS StationGroupCustomization
 *
 * Maps GCS provider preferences to LDS station group customization records.
 */
internal fun convertToStationGroupCustomization(
    ldsStationGroupId: String,
    providerPreference: UserProviderPreference
): UserCustomization.StationGroupCustomization {
    // The group is disabled exactly when the provider carries the HIDDEN tag. The custom sort
    // order is always empty and the annotation always null.
    return UserCustomization.StationGroupCustomization(
        key = StationGroupKey.GroupId(ldsStationGroupId),
        hide = providerPreference.tags.any { tag -> tag == ProviderTag.HIDDEN },
        sortOrder = providerPreference.sortOrder.ldsStringValue,
        name = null,
        editStationGcs = emptyList(),
    )
}

/**
 * Maps GCS provider preferences to LDS station groups by matching provider IDs.
 *
 * This function creates a mapping from LDS station group IDs to their corresponding
 * GCS provider preferences. Preferences whose provider ID has no station group are skipped.
 *
 * @param ldsGroupIdsToStationGroups Map of provider IDs to their station groups
 * @param providerPrefs List of GCS provider preferences to map
 * @return Map of LDS group IDs to their corresponding GCS provider preferences
 */
internal fun mapQualifiedIdsToProviderPreference(
    ldsGroupIdsToStationGroups: Map<String, StationGroup>,
    providerPrefs: Collection<UserProviderPreference>
): Map<String, UserProviderPreference> {
    // The lookup key is the provider id, and the result is keyed by the station group's groupId.
    // If two preferences reach the same groupId, toMap keeps the last one in providerPrefs order.
    return providerPrefs.mapNotNull { gcsPref ->
        ldsGroupIdsToStationGroups[gcsPref.providerId]?.let { stationGroup ->
            stationGroup.groupId to gcsPref
        }
    }.toMap()
}

/**
 * Creates category sort customizations for LDS from a mapping of categories to group IDs.
 *
 * Categories with no group IDs are skipped.
 *
 * @param categoryToGroupIds Map of category names to their group IDs
 * @return List of category sort customizations
 */
internal fun createCategorySortCustomizations(
    categoryToGroupIds: Map<String, List<String>>
): List<UserCustomization.CategorySortCustomization> =
    categoryToGroupIds.filterValues(List<String>::isNotEmpty)
        .map { (category, groupIds) ->
            UserCustomization.CategorySortCustomization(
                category = category,
                groupIds = groupIds
            )
        }

/**
 * Maps service-provided station group IDs to their corresponding categories
 *
 * The GCS preferences are sorted by rank, matched to their LDS station groups by provider ID,
 * and the resulting group IDs are grouped by category in that rank order.
 *
 * @param ldsGroupIdsToStationGroups A map of provider IDs to their corresponding station groups
 * @param gcsStationGroupPreferences GCS preferences. Only the rank order is used to construct the final category sort order.
 * @return A map of category to station group IDs.
 */
internal fun mapLdsGroupIdsToCategoryGroupId(
    ldsGroupIdsToStationGroups: Map<String, StationGroup>,
    gcsStationGroupPreferences: List<UserProviderPreference>
): Map<String, List<String>> =
    gcsStationGroupPreferences.sortedBy { gcsPreferences -> gcsPreferences.rank }
        .mapNotNull { gcsPref -> ldsGroupIdsToStationGroups[gcsPref.providerId] } // Map provider ID to its corresponding LDS station group
        .groupBy({ it.category }, { it.groupId })
        .mapValues { it.value.toList() }

/**
 * A null or empty groupId yields the package name alone. Otherwise the two are joined with "/", so
 * ("pkg", "g1") gives "pkg/g1".
 */
internal fun toFullyQualifiedGroupId(packageName: String, groupId: String?): String =
    if (groupId.isNullOrEmpty()) {
        packageName
    } else {
        "$packageName/$groupId"
    }

/**
 * split never returns an empty list, so index 0 cannot throw.
 */
private fun UserStationPreference.extractLDSPackageId(): String =
    id.baseKey.source.split("/")[0]
