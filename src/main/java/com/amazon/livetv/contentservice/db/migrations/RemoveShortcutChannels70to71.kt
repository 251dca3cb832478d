/*
 * Upgrades from version 70 to 71 by running three DELETE statements, each matching one fixed
 * provider id or input source string.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Removes any Shortcut Mappings Provider Entries from provider, stations and station sync status tables.
 */
class RemoveShortcutChannels70to71(context: Context) : Migration(70, 71) {

    /**
     * The three deletes are independent of each other, and a table with no matching rows is left
     * unchanged.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM provider WHERE providerId='com.amazon.tv.livetv';")
        database.execSQL("DELETE FROM station WHERE source='com.amazon.tv.livetv/com.amazon.shortcutmapping.tvinput.tuner.ShortcutMappingTvInputService';")
        database.execSQL("DELETE FROM station_sync_status WHERE provider_id='com.amazon.tv.livetv/com.amazon.shortcutmapping.tvinput.tuner.ShortcutMappingTvInputService';")
    }
}
