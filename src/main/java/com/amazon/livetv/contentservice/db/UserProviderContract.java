/*
 * Creates the user_providers table, with a UNIQUE constraint allowing one row for each providerId,
 * qualifierId and profile_id triple. The column defaults let inserts omit most columns.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.provider.ProviderConfiguration;

public class UserProviderContract {

    /**
     * Read once when the class initializes and baked into the schema text. Changing the value
     * behind NONE later does not alter tables that already exist.
     */
    public static final int USER_SORT_ORDER_DEFAULT = ProviderConfiguration.SortOrder.NONE.getValue();

    public static void createTable(final SupportSQLiteDatabase db) {
        // Create the table to store user provider data
        db.execSQL("CREATE TABLE " + "user_providers" + " ("
                + "providerId" + " TEXT NOT NULL, "
                + "qualifierId" + " TEXT NOT NULL DEFAULT '', "
                + "profile_id" + " TEXT NOT NULL DEFAULT '" + "device" + "' ,"
                + "tags" + " TEXT NOT NULL DEFAULT '', "
                + "user_rank" + " INTEGER NOT NULL DEFAULT " + Integer.MAX_VALUE + ", "
                + "user_sort_order" + " INTEGER NOT NULL DEFAULT " + USER_SORT_ORDER_DEFAULT + ", "
                + "preview_state" + " INTEGER, "
                + "UNIQUE(" + "providerId" + ","
                + "qualifierId" + ","
                + "profile_id" + ")"
                + ");");
    }

}
