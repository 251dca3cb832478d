/*
 * Creates the device_stations table. UNIQUE(key,source) makes a second insert of the same pair
 * fail under the default conflict rule, and isRecalibrated starts at 0.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Contract for the device_stations DB table
 */
public class DeviceStationContract {

    public static void createTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE device_stations (" +
                "key TEXT NOT NULL, " +
                "source TEXT NOT NULL, " +
                "original_station_id TEXT NULL, " +
                "isRecalibrated INTEGER NOT NULL DEFAULT 0, " +
                "UNIQUE(key,source)" +
                ");");
    }
}
