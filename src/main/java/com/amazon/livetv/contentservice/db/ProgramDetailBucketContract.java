package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class ProgramDetailBucketContract {
    /**
     * Creates the table for the retrieved program details and its attributes.
     */
    public static void createTable(SupportSQLiteDatabase supportSQLiteDatabase) {
        // _id is a text key. program_id and expiration must be set on every insert.
        supportSQLiteDatabase.execSQL("CREATE TABLE programdetailbucket" +
                " (_id TEXT PRIMARY KEY," +
                "program_id TEXT NOT NULL," +
                "request_type TEXT," +
                "expiration INTEGER NOT NULL" + ");");
    }
}
