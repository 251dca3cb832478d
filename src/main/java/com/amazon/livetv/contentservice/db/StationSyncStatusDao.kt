/*
 * Reads and writes station_sync_status rows as StationSyncStatus values. Each write and bulk
 * delete runs in its own transaction. A SQLiteException is logged instead of thrown, and the
 * transaction ends without being marked successful, so that change is rolled back. readAll returns
 * every row keyed by provider id.
 */
package com.amazon.livetv.contentservice.db

import android.database.Cursor
import android.database.sqlite.SQLiteException

import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.extensions.rawQuery
import com.amazon.livetv.contentservice.db.extensions.replaceOrThrow
import com.amazon.tv.livetv.utils.logError

class StationSyncStatusDao(
    private val db: SupportSQLiteDatabase
) {

    fun readAll(): Map<String, StationSyncStatus> {
        val result = mutableMapOf<String, StationSyncStatus>()
        val cursor = db.rawQuery("SELECT * FROM station_sync_status", null)
        cursor.use {
            // On an empty table moveToFirst leaves isAfterLast true, so the loop never runs and an
            // empty map is returned.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val stationSyncStatus = convertToStationSyncStatus(cursor)
                // Provider id is the primary key, so no entry is overwritten here.
                result[stationSyncStatus.inputId] = stationSyncStatus
                cursor.moveToNext()
            }
        }
        return result
    }

    fun deleteByProviderIds(providerIds: List<String>) {
        db.beginTransaction()
        try {
            // Builds one placeholder per id, so three ids give "?,?,?".
            val placeholders = "?,".repeat(providerIds.size).dropLast(1)
            db.delete("station_sync_status", "provider_id IN ($placeholders)", providerIds.toTypedArray())
            // Reached only if delete did not throw, so a failed delete is rolled back by
            // endTransaction.
            db.setTransactionSuccessful()
        } catch (ex: SQLiteException) {
            logError(ex) { "Unable to bulk delete list of station sync status to database" }
        } finally {
            db.endTransaction()
        }
    }

    fun writeStationSyncStatus(stationSyncStatus: StationSyncStatus) {
        db.beginTransaction()
        try {
            replaceStationSyncStatus(db, stationSyncStatus)
            db.setTransactionSuccessful()
        } catch (ex: SQLiteException) {
            logError(ex) { "Unable to add $stationSyncStatus to database" }
        } finally {
            db.endTransaction()
        }
    }

    private fun replaceStationSyncStatus(
        database: SupportSQLiteDatabase,
        stationSyncStatus: StationSyncStatus
    ) {
        // Replace overwrites any existing row with the same provider_id, so each provider keeps
        // only its latest hash and timestamp.
        database.replaceOrThrow(
            "station_sync_status",
            null,
            stationSyncStatus.toContentValues()
        )
    }

    private fun convertToStationSyncStatus(cursor: Cursor): StationSyncStatus {
        // Columns are looked up by name, so the column order of SELECT * does not matter.
        return StationSyncStatus(
            cursor.getString(cursor.getColumnIndex("provider_id")),
            cursor.getString(cursor.getColumnIndex("station_hash")),
            cursor.getLong(cursor.getColumnIndex("timestamp"))
        )
    }
}
