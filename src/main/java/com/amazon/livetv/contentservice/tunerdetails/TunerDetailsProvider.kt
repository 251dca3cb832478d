/*
 * Maps three paths under one authority to the three TunerDetailsFilter methods, each fed from a
 * registry. Every answer is the filter's cursor, either empty or holding one row. Dependencies are
 * injected on each query rather than in onCreate. getType and all write operations throw.
 */
package com.amazon.livetv.contentservice.tunerdetails

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import javax.inject.Inject

/**
 * Read-only content provider exposing tuner details: the most recently tuned station and the
 * top user ranked and default ranked providers, as selected by the [TunerDetailsFilter].
 */
class TunerDetailsProvider : ContentProvider() {

    @Inject
    lateinit var stationRegistry: IStationRegistry

    @Inject
    lateinit var tunerDetailsFilter: TunerDetailsFilter

    @Inject
    lateinit var profileRegistry: ProfileRegistry

    @Inject
    lateinit var providerConfigurationRegistry: ProviderConfigurationRegistry

    /**
     * Each instance registers the three paths on the shared companion MATCHER during construction,
     * so matching works before the first query.
     */
    init {
        MATCHER.apply {
            addURI(AUTHORITY, PATH_RECENTLY_TUNED, MATCH_RECENTLY_TUNED)
            addURI(AUTHORITY, PATH_USER_RANK, MATCH_USER_RANK)
            addURI(AUTHORITY, PATH_DEFAULT_RANK, MATCH_DEFAULT_RANK)
        }
    }

    /**
     * It returns true without setup, because injection is deferred to query.
     */
    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("Does not support getType")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {

        // This must run before any lateinit field below is read, or the first access throws
        // UninitializedPropertyAccessException.
        ContentServiceComponent.get().inject(this)

        // For example, a URI with path "userrank" matches 2 and goes to
        // filterUserProviderPreferences. An unregistered path yields NO_MATCH and reaches the else
        // branch.
        return when(MATCHER.match(uri)) {
            MATCH_RECENTLY_TUNED -> {
                // Stations come from the registry already sorted by
                // StationUtil.allSortedLastTuned, and the filter returns the first match.
                tunerDetailsFilter.filterRecentStations(StationUtil.allSortedLastTuned(stationRegistry.getStations(),
                    false))
            }

            MATCH_USER_RANK -> {
                tunerDetailsFilter.filterUserProviderPreferences(profileRegistry.getActiveProviderPreferences())
            }

            MATCH_DEFAULT_RANK -> {
                tunerDetailsFilter.filterProviderConfigurations(providerConfigurationRegistry.providerConfigurationMap)
            }

            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Does not support insert")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Does not support update")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Does not support delete")
    }

    companion object {
        private const val AUTHORITY = "com.amazon.livetv.contentservice.tunerdetails"
        private const val PATH_RECENTLY_TUNED = "recentlytuned"
        private const val PATH_USER_RANK = "userrank"
        private const val PATH_DEFAULT_RANK = "defaultrank"
        private const val MATCH_RECENTLY_TUNED = 1
        private const val MATCH_USER_RANK = 2
        private const val MATCH_DEFAULT_RANK = 3

        /**
         * NO_MATCH is the code returned for the root URI.
         */
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH)
    }
}
