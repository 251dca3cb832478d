/*
 * Provides the stations to show, already sorted and filtered, and signals when they change.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.station.Station
import kotlinx.coroutines.flow.Flow

interface AmbientStationRepository {
    suspend fun sortAndFilterStations(): List<Station>
    fun getUpdateNotifications(): Flow<Unit>
}
