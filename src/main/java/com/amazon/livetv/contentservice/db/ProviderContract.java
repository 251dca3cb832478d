/*
 * Creates the provider table, or a table with the same columns under another name, using one
 * CREATE TABLE statement.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class ProviderContract {
    public static void createTable(final SupportSQLiteDatabase supportSQLiteDatabase) {
        // Delegates with the name "provider", so both overloads produce identical columns and
        // keys.
        createTable(supportSQLiteDatabase, "provider");
    }

    public static void createTable(final SupportSQLiteDatabase supportSQLiteDatabase,
                                   final String tableName) {
        // tableName is concatenated into the SQL text rather than bound, so it must be a valid
        // SQLite identifier. The composite key (providerId, qualifierId) lets one providerId
        // appear once per qualifier. Because qualifierId has a default, two inserts of the same
        // providerId that both omit it collide on the key. displayMode, displayModeLastSyncTime
        // and previewDefaultMode default to 0 when not given.
        supportSQLiteDatabase.execSQL("CREATE TABLE " + tableName + " (" +
                "providerId TEXT NOT NULL," +
                "logoId TEXT," +
                "sortOrder INTEGER," +
                "providerRank INTEGER," +
                "providerRowId TEXT," +
                "supportTvInputs TEXT," +
                "qualifierId TEXT NOT NULL DEFAULT ''," +
                "supportedContent TEXT," +
                "eventRowId TEXT," +
                "featureBlacklist TEXT," +
                "displayName TEXT," +
                "logoUrl TEXT," +
                "appAsin TEXT," +
                "displayMode INTEGER NOT NULL DEFAULT 0," +
                "displayModeLastSyncTime INTEGER NOT NULL DEFAULT 0," +
                "previewDefaultMode INTEGER NOT NULL DEFAULT 0," +
                "previewSortOrder INTEGER," +
                "deeplinkIntent TEXT," +
                "attributes TEXT," +
                "stationListUploadJitterMinutes INTEGER," +
                "providerName TEXT," +
                "providerBanner TEXT," +
                "rowConfigs TEXT NULL," +
                "PRIMARY KEY (providerId, qualifierId)" +
                ");");

    }
}
