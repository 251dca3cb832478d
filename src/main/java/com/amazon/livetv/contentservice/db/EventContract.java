/*
 * Holds the DDL for the event table. createTable builds the table together with its four indices.
 * For the version 40 snapshot upgrade, the same columns go into a table with a caller-chosen name,
 * and the indices are created in a separate call.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class EventContract {
    /**
     * The column list matches createTable exactly, so rows can move between this table and event
     * column by column.
     */
    public static void createTableSnapshotUpgradeVersion40(final SupportSQLiteDatabase db,
        final String tempTableName) {
        final String query = "CREATE TABLE " + tempTableName
            + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "program_id TEXT NOT NULL,"
            + "amz_station_id TEXT NOT NULL,"
            + "start_time INTEGER NOT NULL,"
            + "end_time INTEGER NOT NULL,"
            + "attrs TEXT NULL,"
            + "is_end_time_extendible INTEGER DEFAULT 0,"
            + "tv_rating TEXT NULL,"
            + "tv_rating_attrs TEXT NULL,"
            + "bucket_id TEXT NOT NULL"
            + ");";
        db.execSQL(query);
    }

    /**
     * The indices always target the table named event, not the temp table, so event must exist
     * when this runs. The index names are fixed and carry no IF NOT EXISTS, so a second call fails
     * if they already exist.
     */
    public static void createTableIndicesSnapshotUpgradeVersion40(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE INDEX idx_event_station_id ON event(amz_station_id);");
        db.execSQL("CREATE INDEX idx_event_start_time ON event(start_time);");
        db.execSQL("CREATE INDEX idx_event_end_time ON event(end_time);");
        db.execSQL("CREATE INDEX idx_event_program_id ON event(program_id);");
    }

    /**
     * The indices on station, start time, end time and program id are created right after the
     * table, so a fresh event table is always indexed.
     */
    public static void createTable(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE event ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "program_id TEXT NOT NULL,"
                + "amz_station_id TEXT NOT NULL,"
                + "start_time INTEGER NOT NULL,"
                + "end_time INTEGER NOT NULL,"
                + "attrs TEXT NULL,"
                + "is_end_time_extendible INTEGER DEFAULT 0,"
                + "tv_rating TEXT NULL,"
                + "tv_rating_attrs TEXT NULL,"
                + "bucket_id TEXT NOT NULL"
                + ");");

        db.execSQL("CREATE INDEX idx_event_station_id ON event(amz_station_id);");
        db.execSQL("CREATE INDEX idx_event_start_time ON event(start_time);");
        db.execSQL("CREATE INDEX idx_event_end_time ON event(end_time);");
        db.execSQL("CREATE INDEX idx_event_program_id ON event(program_id);");
    }
}
