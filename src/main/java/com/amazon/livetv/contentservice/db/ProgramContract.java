/*
 * Defines the program table's schema and creates the table with a single execSQL call on the given
 * database.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ProgramContract {
    /**
     * Creates the table for the program and its attributes
     */
    public static void createTable(SupportSQLiteDatabase supportSQLiteDatabase) {

        // prg_id is a TEXT key declared NOT NULL, so every insert must supply it. title, invalid
        // and expiration_time are also NOT NULL with no default, so an insert that lacks any of
        // them fails. type_id falls back to its default string when omitted. Running this twice on
        // one database throws, because the table already exists.
        supportSQLiteDatabase.execSQL("CREATE TABLE program" +
                " (prg_id TEXT PRIMARY KEY NOT NULL," +
                "title TEXT NOT NULL," +
                "subtitle TEXT," +
                "description TEXT," +
                "img_poster TEXT," +
                "img_bg TEXT," +
                "release_year INTEGER," +
                "release_date TEXT," +
                "invalid INTEGER NOT NULL," +
                "expiration_time INTEGER NOT NULL," +
                "type_id TEXT NOT NULL DEFAULT 'amazon.live.item-type.unknown'," +
                "show_id TEXT," +
                "season_id TEXT," +
                "season_number INTEGER," +
                "episode_number INTEGER," +
                "short_description TEXT," +
                "genres TEXT," +
                "genre_rank TEXT" + ");");
    }
}
