/*
 * Turns a profile's station preferences into station customizations in one of two ways: all of
 * them ordered by favorite rank, or only those tuned within the last thirty days ordered by last
 * tune time. Both paths load every stored preference and filter it by profile id in memory. They
 * then resolve each preference to a TIF id through one batched key lookup and drop any preference
 * whose station is not found.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.customizations

import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.livedeviceservice.model.UserCustomization
import com.amazon.livetv.livedeviceservice.utility.convertToRecentStationCustomization
import com.amazon.livetv.livedeviceservice.utility.convertToStationCustomization

class LiveDeviceStationCustomizationRepository(
    private val userStationPreferenceDao: UserStationPreferenceDao,
    private val stationsByKeyDao: StationsByKeyDao,
    private val timeProvider: TimeProvider,
) {
    suspend fun getCustomizations(profileId: String) = getStationCustomizations(profileId)

    private suspend fun getStationCustomizations(
        profileId: String,
    ): List<UserCustomization.StationCustomization> {
        // queryAll returns preferences for every profile, so the profile match is applied here
        // rather than in the query.
        val preferences = userStationPreferenceDao.queryAll()
            .filter { userStationPreference -> userStationPreference.id.profileId == profileId }
        if (preferences.isEmpty()) {
            return emptyList()
        }

        val stationKeyToTifIdMap = getStationKeyToTifId(preferences)

        // sortedBy places preferences without a FAVORITE rank (null) before all ranked ones,
        // because Kotlin orders nulls first.
        return preferences
            .sortedBy { userStationPreference ->
                userStationPreference.userRankMap[StationTag.FAVORITE.value]
            }
            .mapNotNull { preference ->
                val tifId = stationKeyToTifIdMap[preference.id.stationKey() + preference.id.source()]
                    ?: return@mapNotNull null
                // A station missing from the lookup is skipped.
                convertToStationCustomization(preference, tifId.toString())
            }
    }

    suspend fun getRecentStationCustomizations(
        profileId: String
    ): List<UserCustomization.StationCustomization> {
        // Example: with a current time of 3,000,000,000,000 ms, the cutoff is 3,000,000,000,000 −
        // 2,592,000,000 = 2,997,408,000,000 ms.
        val lastMonthTimeMs = timeProvider.currentSystemTimeMillis - MILLIS_IN_THIRTY_DAYS

        val preferences = userStationPreferenceDao.queryAll()
            .filter { userStationPreference ->
                val profileIdMatches = userStationPreference.id.profileId == profileId
                // A last tune time of zero or less counts as never tuned and is excluded whatever
                // the cutoff.
                val lastUsedTimeMsExists = userStationPreference.lastTuneTime > 0L
                val lastUsedTimeMsIsdWithinLastMonth =
                    userStationPreference.lastTuneTime > lastMonthTimeMs

                profileIdMatches && lastUsedTimeMsExists && lastUsedTimeMsIsdWithinLastMonth
            }

        if (preferences.isEmpty()) {
            return emptyList()
        }

        // Ascending order puts the oldest tune first and the most recent tune last.
        val sortedPreferences = preferences.sortedBy { userStationPreference ->
            userStationPreference.lastTuneTime
        }

        val stationKeyToTifIdMap = getStationKeyToTifId(sortedPreferences)

        return sortedPreferences.mapNotNull { preference ->
            val tifId = stationKeyToTifIdMap[preference.id.stationKey() + preference.id.source()]
                ?: return@mapNotNull null
            convertToRecentStationCustomization(preference, tifId.toString())
        }
    }

    private suspend fun getStationKeyToTifId(
        preferences: List<UserStationPreference>,
    ): Map<String, Int> {
        // Query keys join the base key's station key and source with an underscore. The stations
        // that come back are keyed by key plus source with no separator, which is what the callers
        // look up with stationKey() + source().
        val queryIds = preferences.map {
            "${it.id.baseKey.stationKey}_${it.id.baseKey.source}"
        }
        // Stations are looked up in batches of at most 500 keys
        return queryIds
            .chunked(size = 500)
            .flatMap { queryIds ->
                stationsByKeyDao.getStationsByKey(keys = queryIds.toTypedArray())
            }
            .associate { station -> station.key!! + station.source to station.tifId!! }
    }

    companion object {
        /**
         * 3,600,000 ms per hour × 24 hours × 30 days = 2,592,000,000 ms.
         */
        private const val MILLIS_IN_THIRTY_DAYS = 3600000L * 24L * 30L
    }
}
