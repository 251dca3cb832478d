/*
 * Suspending lookups of a station group's display name, and of an operator name for a nullable
 * package id.
 */
package com.amazon.tv.livetv.channelmanagement.entities

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

interface StationGroupDisplayNameResolver {
    suspend fun resolveDisplayName(stationGroup: LiveTvSourcesStationGroup): String
    suspend fun resolveOperatorName(qualifiedPackageId: String?): String?
}
