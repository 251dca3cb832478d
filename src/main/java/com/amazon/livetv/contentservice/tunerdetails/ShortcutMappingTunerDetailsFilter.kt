/*
 * Each method keeps only the entries whose input id passes isShortcutMappingSupported and writes
 * at most one row into a new MatrixCursor with fixed headers. The station method keeps the
 * caller's list order, while both provider-map methods sort by ascending rank first. The class
 * holds no state, so calls can come in any order.
 */
package com.amazon.livetv.contentservice.tunerdetails

import android.database.Cursor
import android.database.MatrixCursor
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.station.Station

/**
 * Filter which only keeps entries whose inputId belongs to a Proton or MTK provider.
 *
 * All methods return cursors containing only the headers with no data if no entry matches, otherwise a
 * single row for the first match (the lowest rank for provider entries).
 */
class ShortcutMappingTunerDetailsFilter: TunerDetailsFilter {

    /**
     * The first matching station in the given list wins. With the list that TunerDetailsProvider
     * passes, that is the first match in StationUtil.allSortedLastTuned order.
     */
    override fun filterRecentStations(recentlyTunedStations: List<Station>): Cursor {
        val cursor = MatrixCursor(arrayOf(COLUMN_SOURCE, COLUMN_KEY))
        val filteredRecentlyTuned = ArrayList<Station>()

        recentlyTunedStations.forEach { station ->
            if (isShortcutMappingSupported(station.playbackInputId)) {
                filteredRecentlyTuned.add(station)
            }
        }

        if (filteredRecentlyTuned.isNotEmpty()) {
            cursor.newRow()
                .add(COLUMN_SOURCE, filteredRecentlyTuned[0].playbackInputId)
                .add(COLUMN_KEY, filteredRecentlyTuned[0].stationKey)
        }

        return cursor
    }

    override fun filterUserProviderPreferences(userProviderPreferences: Map<String, UserProviderPreference>): Cursor {
        val cursor = MatrixCursor(arrayOf(COLUMN_PROVIDER_ID))
        val filteredUserProviderPrefs = ArrayList<UserProviderPreference>()

        userProviderPreferences.entries.forEach { entry ->
            if (isShortcutMappingSupported(entry.key)) {
                filteredUserProviderPrefs.add(entry.value)
            }
        }

        if (filteredUserProviderPrefs.isNotEmpty()) {
            if (filteredUserProviderPrefs.size > 1) {
                // sortBy sorts in place, ascending and stable. Ranks [3, 1] give the providerId of
                // the rank-1 entry, and equal ranks keep the map's iteration order.
                filteredUserProviderPrefs.sortBy { it.rank }
            }

            cursor.newRow()
                .add(COLUMN_PROVIDER_ID, filteredUserProviderPrefs[0].providerId)
        }

        return cursor
    }

    override fun filterProviderConfigurations(whiteListedProviderConfigurations: Map<String, ProviderConfiguration>): Cursor {
        val cursor = MatrixCursor(arrayOf(COLUMN_PROVIDER_ID))
        val filteredProviderConfigs = ArrayList<ProviderConfiguration>()

        whiteListedProviderConfigurations.entries.forEach { entry ->
            if (isShortcutMappingSupported(entry.key)) {
                filteredProviderConfigs.add(entry.value)
            }
        }

        if (filteredProviderConfigs.isNotEmpty()) {
            if (filteredProviderConfigs.size > 1) {
                // The same selection applies here with defaultRank, and the row takes uniqueId
                // instead of providerId.
                filteredProviderConfigs.sortBy { it.defaultRank }
            }

            cursor.newRow()
                .add(COLUMN_PROVIDER_ID, filteredProviderConfigs[0].uniqueId)
        }

        return cursor
    }

    /**
     * An id passes if either of the two ProviderManager checks matches it.
     */
    private fun isShortcutMappingSupported(inputId: String) = ProviderManager.isMediatekInputId(inputId)
            || ProviderManager.isProtonInputId(inputId)

    companion object {
        // Callers read result values by these column names.
        private const val COLUMN_SOURCE = "source"
        private const val COLUMN_KEY = "key"
        private const val COLUMN_PROVIDER_ID = "providerId"
    }
}
