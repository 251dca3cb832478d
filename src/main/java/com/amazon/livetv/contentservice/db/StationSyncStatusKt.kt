/*
 * Maps a StationSyncStatus to ContentValues keyed by the station_sync_status column names, with
 * inputId written as provider_id.
 */
@file:JvmName("StationSyncStatusKt")

package com.amazon.livetv.contentservice.db

import android.content.ContentValues

fun StationSyncStatus.toContentValues(): ContentValues {
    val contentValues = ContentValues()
    contentValues.put("provider_id", this.inputId)
    contentValues.put("station_hash", this.stationHash)
    contentValues.put("timestamp", this.timestamp)

    return contentValues
}
