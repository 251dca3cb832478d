package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

@Deprecated
public class ProviderRefreshRecordContract {
    /**
     * Creates the table for the station's service provider id's and the content package that the
     * provider supports.
     */
    public static void createTable(SupportSQLiteDatabase supportSQLiteDatabase) {
        // provider_id is an INTEGER PRIMARY KEY and acts as the rowid alias. content_size is 0
        // when an insert leaves it out.
        supportSQLiteDatabase.execSQL("CREATE TABLE " +
                "provider_refresh_record" +
                " (provider_id INTEGER PRIMARY KEY," +
                "package_name TEXT NOT NULL," +
                "content_size INTEGER DEFAULT 0" +
                ");");
    }
}
