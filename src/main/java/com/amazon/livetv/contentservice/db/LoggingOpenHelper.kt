/*
 * Wraps an existing open helper so that each read of writableDatabase returns a fresh
 * LoggingSQLiteDatabase around the delegate's database, while every other call, including
 * readableDatabase, passes straight through.
 */
package com.amazon.livetv.contentservice.db

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class LoggingOpenHelper(private val delegate: SupportSQLiteOpenHelper, private val isLoggingEnabled: Boolean) : SupportSQLiteOpenHelper by delegate {
    override val writableDatabase: SupportSQLiteDatabase
        get() = LoggingSQLiteDatabase(delegate.writableDatabase, isLoggingEnabled)
}
