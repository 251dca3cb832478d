/*
 * Creates the station_sync_status table with one row per provider_id. Inserts that omit
 * station_hash get the default 'NO_HASH'.
 */
package com.amazon.livetv.contentservice.db

import androidx.sqlite.db.SupportSQLiteDatabase

class StationSyncStatusContract {

    fun createTable(db: SupportSQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE station_sync_status (
                provider_id TEXT PRIMARY KEY NOT NULL,
                station_hash TEXT NOT NULL DEFAULT 'NO_HASH',
                timestamp INTEGER NOT NULL
            )
        """.trimIndent())
    }

    companion object

}
