package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Describes the schema of the SQLite table/columns
 */
public class ScheduleBucketContract {

    /**
     * Creates the table for the schedule bucket and its attributes
     */
    public static void createTable(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Schema for schedulebucket. start_time, expiration and invalid are required, while
        // end_time and amz_station_id may be null. SQLite has no boolean type, so invalid is
        // stored as an INTEGER.
        supportSQLiteDatabase.execSQL("CREATE TABLE schedulebucket (" +
                "_id TEXT PRIMARY KEY," +
                "amz_station_id TEXT," +
                "start_time INTEGER NOT NULL," +
                "end_time INTEGER," +
                "expiration INTEGER NOT NULL," +
                "invalid INTEGER NOT NULL" + ");");
    }
}
