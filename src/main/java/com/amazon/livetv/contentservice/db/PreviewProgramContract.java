/*
 * Creates the SQLite table preview_program with one execSQL call on the database it is given; the
 * class holds no state.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class PreviewProgramContract {
    public static void createTable(SupportSQLiteDatabase supportSQLiteDatabase) {

        // There is no IF NOT EXISTS clause, so running this on a database that already has
        // preview_program makes execSQL throw. Only type and title are NOT NULL. Because _id is an
        // INTEGER PRIMARY KEY, SQLite assigns it when an insert leaves it out.
        supportSQLiteDatabase.execSQL("CREATE TABLE preview_program (" +
                "_id INTEGER PRIMARY KEY," +
                "channel_id INTEGER," +
                "type TEXT NOT NULL," +
                "title TEXT NOT NULL," +
                "description TEXT," +
                "poster_url TEXT," +
                "isLive INTEGER," +
                "start_time_utc_millis INTEGER," +
                "end_time_utc_millis INTEGER," +
                "duration_utc_millis INTEGER," +
                "logo TEXT," +
                "preview_video_inputId TEXT," +
                "preview_video_uri TEXT," +
                "rating TEXT," +
                "deeplink_uri TEXT," +
                "up_next TEXT," +
                "interaction_count INTEGER, " +
                "original_air_date TEXT," +
                "original_air_time TEXT," +
                "weight INTEGER" +
                ");"
        );
    }
}
