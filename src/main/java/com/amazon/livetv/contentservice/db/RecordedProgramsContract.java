/*
 * Creates the recorded_programs table in one execSQL call; only _id and input_id must be given.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RecordedProgramsContract {
    /**
     * Creates the table for the recorded programs table and its attributes
     */
    public static void createTable(SupportSQLiteDatabase supportSQLiteDatabase) {

        // program_id is TEXT, the same type as program.prg_id, while channel_id is INTEGER. All
        // four time columns are plain integers named as UTC milliseconds.
        supportSQLiteDatabase.execSQL("CREATE TABLE recorded_programs" +
                " (_id INTEGER PRIMARY KEY NOT NULL," +
                "input_id TEXT NOT NULL," +
                "program_id TEXT," +
                "channel_id INTEGER," +
                "start_time_utc_millis INTEGER," +
                "end_time_utc_millis INTEGER," +
                "recording_start_time_utc_millis INTEGER," +
                "recording_end_time_utc_millis INTEGER" + ");");
    }
}
