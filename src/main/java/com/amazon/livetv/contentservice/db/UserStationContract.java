/*
 * Creates the user_stations table and builds column names prefixed with that table's name for use
 * in multi-table SQL.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class UserStationContract {
  public static String fullyQualifiedName(String column) {
    return "user_stations." + column;
  }

  public static void createTable(SupportSQLiteDatabase db) {
    // Each profile holds at most one row per key and source; an unset rank defaults to -1 and
    // last_tune_time to 0, while original_station_id and hashed_key may be null.
    db.execSQL("CREATE TABLE user_stations (key TEXT NOT NULL, profile_id TEXT NOT NULL DEFAULT 'device' , source TEXT NOT NULL, last_tune_time INTEGER NOT NULL DEFAULT 0, tags TEXT NOT NULL DEFAULT '', user_rank INTEGER NOT NULL DEFAULT -1, original_station_id TEXT NULL, hashed_key TEXT NULL, UNIQUE(key,source,profile_id));");
  }
}
