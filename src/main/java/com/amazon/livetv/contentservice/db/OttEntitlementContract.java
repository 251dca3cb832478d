/*
 * Creates the ott_entitlement table, which is marked @Deprecated. Three required text columns must
 * be unique as a combination.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Contract for DB table to hold OTT entitlement data
 */
@Deprecated
public class OttEntitlementContract {

    public static void createTable(SupportSQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes tif_station_id SQLite's rowid alias, so an insert without it
        // gets a value assigned.
        db.execSQL("CREATE TABLE ott_entitlement (" +
                "tif_station_id INTEGER PRIMARY KEY," +
                "playback_id TEXT NOT NULL," +
                "playback_provider TEXT NOT NULL," +
                "amz_station_id TEXT NOT NULL," +
                "UNIQUE(playback_id,playback_provider,amz_station_id)" +
                ");");
    }
}
