/*
 * Holds one station_sync_status row; inputId is stored in the provider_id column.
 */
package com.amazon.livetv.contentservice.db

data class StationSyncStatus(
    val inputId: String,
    val stationHash: String,
    val timestamp: Long
)
