/*
 * Creates station_external_id_map, which maps an external id type and value to a third id. The
 * UNIQUE constraint allows at most one row for each type and value pair.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class StationExternalIdMapContract {

    public static void createTable(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "station_external_id_map" + " ("
                + "external_id_type" + " TEXT NOT NULL,"
                + "external_id_value" + " TEXT NOT NULL,"
                + "amazon_id" + " TEXT NOT NULL,"
                + "UNIQUE(" + "external_id_type" + ","
                + "external_id_value" + ")"
                + ");");
    }
}
