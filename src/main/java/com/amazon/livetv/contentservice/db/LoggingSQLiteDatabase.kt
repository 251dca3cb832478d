/*
 * Decorates a SupportSQLiteDatabase so that insert, update, delete and execSQL run on the delegate
 * first and then write a DB_LOG info line when logging is enabled. All other calls pass through
 * unchanged. The three CRUD calls go through logCrudOperation, which picks the key columns for the
 * table, and then logIfPresent, which checks the flag and formats those columns' values.
 */
package com.amazon.livetv.contentservice.db

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.utils.sizeInBytes
import com.amazon.tv.livetv.utils.logInfo

internal class LoggingSQLiteDatabase (private val delegate: SupportSQLiteDatabase, private val isLoggingEnabled: Boolean) : SupportSQLiteDatabase by delegate {

    override fun insert(table: String, conflictAlgorithm: Int, values: ContentValues): Long {
        // The log line comes after the delegate call, so a call that throws is never logged and
        // the delegate's result is returned unchanged.
        val ret = delegate.insert(table, conflictAlgorithm, values)
        logCrudOperation("insert", table, values)
        return ret
    }

    override fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<out Any?>?
    ): Int {
        val ret = delegate.update(table, conflictAlgorithm, values, whereClause, whereArgs)
        logCrudOperation("update", table, values)
        return ret
    }

    override fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int {
        val ret = delegate.delete(table, whereClause, whereArgs)
        // Delete has no ContentValues, so it passes null, and each key prints as "null".
        logCrudOperation("delete", table, null)
        return ret
    }

    override fun execSQL(sql: String) {
        delegate.execSQL(sql)
        if (isLoggingEnabled) {
            logInfo { "DB_LOG: execSQL - $sql" }
        }
    }

    private fun logCrudOperation(operation: String, table: String?, values: ContentValues?) {
        // This lookup runs even when logging is off, because the flag is only checked later. For
        // example, an insert into "event" logs program_id and amz_station_id. Any other table gets
        // the single key "unknown", which prints null unless values hold that key.
        val keyToCheck = when (table) {
            "station" -> listOf("source", "amz_id")
            "provider" -> listOf("providerId")
            "channel_extension" -> listOf("input_id")
            "program" -> listOf("prg_id")
            "event" -> listOf("program_id", "amz_station_id")
            "user_rank" -> listOf("source")
            "schedulebucket" -> listOf("amz_station_id")
            "user_providers" -> listOf("providerId")
            "user_stations" -> listOf("source");
            "preview_program" -> listOf("preview_video_inputId");
            else -> listOf("unknown");
        }
        logIfPresent(operation, table, values, keyToCheck)
    }

    private fun logIfPresent(operation: String, table: String?, values: ContentValues?, keyToCheck: List<String>) {
        if (!isLoggingEnabled) {
            return
        }
        val tableOrUnknown = table ?: "unknown"
        // Each key becomes "key:value", and a missing key gives "key:null", for example
        // [prg_id:42].
        val withValues = keyToCheck.map { "$it:${values?.get(it) ?: "null"}" }
        logInfo { "DB_LOG: $operation ${values.sizeInBytes()} to $tableOrUnknown with $withValues" }
    }
}
