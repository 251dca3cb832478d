/*
 * Swaps a station preference between two fixed provider ids and tests whether an id is one of
 * them. copyWithAlternateProvider reads the source from the preference key, maps it to the other
 * id with getAlternateProviderId, then copyWithNewProvider rebuilds the key and hashed key for
 * that id while keeping the station key and profile id. A preference whose source is neither id
 * throws before any copy is built.
 */
package com.amazon.livetv.contentservice.utils

import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.contentservice.station.UserStationPreference

object PrimeVideoUtil {

    fun copyWithAlternateProvider(
        preference: UserStationPreference
    ): UserStationPreference =
        copyWithNewProvider(
            preference,
            getAlternateProviderId(preference.id.source())
        )

    /**
     * The mapping is its own inverse, so applying it twice returns the input; any other id throws
     * IllegalArgumentException.
     */
    fun getAlternateProviderId(providerId: String): String =
        when (providerId) {
            "com.amazon.avod" -> "com.amazon.firebat"
            "com.amazon.firebat" -> "com.amazon.avod"
            else -> throw IllegalArgumentException("provider must be either AVOD or PVDE")
        }

    fun isPvPreference(preference: UserStationPreference): Boolean {
        return isPvProviderId(preference.id.source())
    }

    fun isPvProviderId(providerId: String): Boolean {
        return providerId == "com.amazon.avod" || providerId == "com.amazon.firebat"
    }

    private fun copyWithNewProvider(
        userStationPreference: UserStationPreference,
        providerId: String
    ): UserStationPreference {
        val baseKey =
            UserStationPreference.BaseKey(userStationPreference.id.stationKey(), providerId)

        val newKey = UserStationPreference.Key(baseKey, userStationPreference.id.profileId)

        // The hashed key is derived from the station key and source, so it must be recomputed
        // whenever the source in the id changes.
        val newHashedKey =
            StationUtil.getStationHashedKey(
                newKey.stationKey(),
                newKey.source(),
            )

        return userStationPreference.toBuilder().id(newKey).hashedKey(newHashedKey).build()
    }
}
