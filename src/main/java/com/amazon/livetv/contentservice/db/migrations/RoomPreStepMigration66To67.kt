/*
 * Upgrades from version 66 to 67 by creating a one-column dummy_entity table, which the 67 to 68
 * migration drops again.
 */
package com.amazon.livetv.contentservice.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomPreStepMigration66To67 : Migration(66, 67) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS dummy_entity (
                _id INTEGER PRIMARY KEY NOT NULL
            );
            """.trimIndent())
    }
}
