/*
 * A Room migration from version 68 to 69 that removes the device_stations table, and does not fail
 * if that table is already gone.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private const val OLD_VERSION = 68
private const val NEW_VERSION = 69

class DropDeviceStations68To69(context: Context) : Migration(OLD_VERSION, NEW_VERSION) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS device_stations;")
    }
}
