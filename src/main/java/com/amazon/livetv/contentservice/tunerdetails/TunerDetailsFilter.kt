package com.amazon.livetv.contentservice.tunerdetails

import android.database.Cursor
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.station.Station

/**
 * Interface that can be implemented to filter the output cursors from the Tuner Details Provider
 */
interface TunerDetailsFilter {
    /**
     * Implementations return a cursor even when nothing matches, because query hands the result
     * straight back to the client.
     */
    fun filterRecentStations(recentlyTunedStations: List<Station>): Cursor

    fun filterUserProviderPreferences(userProviderPreferences: Map<String, UserProviderPreference>): Cursor

    fun filterProviderConfigurations(whiteListedProviderConfigurations: Map<String, ProviderConfiguration>): Cursor
}
