/*
 * Defines the scheduled_recording table in one static createTable call. The table declares no
 * primary key and no unique constraint, so duplicate rows are allowed.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final  class ScheduledRecordingContract {

    public static void createTable(final SupportSQLiteDatabase db) {
        // Only scheduled_recording_id and input_id are NOT NULL. Every other column may be left
        // NULL on insert.
        db.execSQL("CREATE TABLE " + "scheduled_recording" + " ("
                + "scheduled_recording_id" + " TEXT NOT NULL,"
                + "input_id" + " TEXT NOT NULL,"
                + "program_id" + " TEXT,"
                + "channel_id" + " INTEGER,"
                + "start_time_utc_millis"  + " INTEGER,"
                + "end_time_utc_millis" + " INTEGER,"
                + "recording_rule_id" + " TEXT"+
                ");");
    }
}
