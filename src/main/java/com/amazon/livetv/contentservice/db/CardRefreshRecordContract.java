/*
 * Creates the card_refresh_record table through a single static call, with provider, card content,
 * time-window, last-update and dirty-flag columns; only row_id is NOT NULL, and no primary key or
 * unique constraint is declared.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** CardRefreshRecord Contract Class Containing table creation script */
public class CardRefreshRecordContract {

    public static void createTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE card_refresh_record (" +
                "provider_id INTEGER," +
                "card_content_id INTEGER," +
                "start_time_utc_millis INTEGER," +
                "end_time_utc_millis INTEGER," +
                "last_update_time_utc_millis INTEGER," +
                "is_data_dirty INTEGER," +
                "row_id TEXT NOT NULL" +
                ");");
    }

}
