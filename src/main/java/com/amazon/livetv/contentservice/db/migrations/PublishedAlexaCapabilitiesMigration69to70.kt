/*
 * Upgrades the database from version 69 to 70 by creating the published_alexa_capabilities table,
 * keyed by a non-null provider id, with a required text column of input ids.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PublishedAlexaCapabilitiesMigration69to70(context: Context) : Migration(69, 70) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this run on a database that already has the table.
        database.execSQL(
                """
            CREATE TABLE IF NOT EXISTS published_alexa_capabilities (
                providerId TEXT PRIMARY KEY NOT NULL,
                inputIds TEXT NOT NULL
            );
            """.trimIndent()
        )
    }

}
