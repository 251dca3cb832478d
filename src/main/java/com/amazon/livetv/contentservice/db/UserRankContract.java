/*
 * Creates the user_rank table and builds column names prefixed with that table's name for use in
 * SQL.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class UserRankContract {
  public static String fullyQualifiedName(String column) {
    return "user_rank." + column;
  }

  public static void createTable(SupportSQLiteDatabase db) {
    // Rows are unique per group, key, source and profile, and a row inserted without a rank gets
    // Integer.MAX_VALUE.
    db.execSQL("CREATE TABLE user_rank (group_id TEXT NOT NULL, profile_id TEXT NOT NULL DEFAULT 'device' , key TEXT NOT NULL, source TEXT NOT NULL, user_rank INTEGER NOT NULL DEFAULT 2147483647, UNIQUE(group_id,key,source,profile_id));");
  }
}
