/*
 * Builds the framework SQLite open helper for the given configuration and wraps it in a
 * LoggingOpenHelper. Logging is switched on by the gordon.db_logging debug-or-persist property and
 * defaults to false.
 */
package com.amazon.livetv.contentservice.db

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper

class LoggingSupportSQLiteOpenHelperFactory (private val systemPropertiesWrapper: SystemPropertiesWrapper):
    SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val delegate = FrameworkSQLiteOpenHelperFactory().create(configuration)
        // The property is read once per create call, so a later change only affects helpers
        // created afterwards.
        val isDbLoggingEnabled = systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault("gordon.db_logging", false)
        return LoggingOpenHelper(delegate, isDbLoggingEnabled)
    }
}
