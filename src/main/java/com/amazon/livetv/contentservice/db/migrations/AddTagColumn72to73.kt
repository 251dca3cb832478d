/*
 * Room migration from version 72 to 73 that adds a non-null `tags` column to `user_providers` and
 * marks some provider and profile pairs as hidden. One query groups each profile's user stations
 * by source and keeps the groups where every station of that source is hidden and entitled. Each
 * result row is then written to `user_providers` with the hidden tag through an insert, or an
 * update when the insert is ignored.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class AddTagColumn72to73(context: Context) : Migration(72, 73) {

    private val tableName = "user_providers"
    private val columnName = "tags"
    /**
     * Tag and attribute matching is a case-insensitive substring `LIKE`. Example: a source with 5
     * stations is kept for a profile only if all 5 match. With 4 matches, the HAVING count of 4 is
     * not 5, so the group is dropped.
     */
    private val query =
        """
        SELECT user_stations.profile_id,
                station.source
        FROM station
        JOIN user_stations ON
                user_stations.key =
                        station.key AND
                user_stations.source =
                        station.source
        WHERE LOWER(tags) LIKE LOWER("%${StationTag.HIDDEN.value}%")
                AND LOWER(attrs) LIKE LOWER("%${EpgStationAttribute.ENTITLED}%")
        GROUP BY profile_id,
                station.source
        HAVING COUNT(*) = (
                SELECT COUNT(*)
                FROM station temp
                WHERE station.source =
                        temp.source
        )
    """.trimIndent()

    private fun addColumnToTable(db: SupportSQLiteDatabase) {
        // Skipping the `ALTER TABLE` when the column already exists keeps the migration from
        // failing on such a table.
        if (!checkColumnAlreadyCreated(db)) {
            db.execSQL(
                "ALTER TABLE " + tableName +
                    " ADD COLUMN " + columnName + " TEXT NOT NULL DEFAULT ''"
            )
        }
    }

    private fun checkColumnAlreadyCreated(db: SupportSQLiteDatabase): Boolean {
        val query =
            """SELECT *
FROM user_providers"""

        val columnNames = db.query(query).use { it.columnNames }
        if (columnNames.toList().contains(columnName)) {
            logError { "The column [$tableName.$columnName] is already present." }
            return true
        }
        return false
    }

    private fun initializeColumnValues(db: SupportSQLiteDatabase) {

        // The cursor is closed by `use` once all rows are processed or an upsert throws.
        db.query(query).use { cursor ->
            while (cursor.moveToNext()) {
                upsertRow(db, cursor)
            }
        }
    }

    private fun upsertRow(db: SupportSQLiteDatabase, cursor: Cursor) {

        val values = ContentValues()
        values.put("profile_id", cursor.getString(0))
        // The station source from the query is stored as the provider id.
        values.put("providerId", cursor.getString(1))
        values.put("tags", StationTag.HIDDEN.value)

        logInfo { "Hiding provider and profile: $values" }
        // The identity matches on both `profile_id` and `providerId`, quoted as string literals,
        // and is used when the insert is ignored.
        val identity = """profile_id = "${cursor.getString(0)}" AND
                        providerId = "${cursor.getString(1)}"""".trimMargin()
        db.upsertIntoDatabase("user_providers", identity, values)
    }

    private fun SupportSQLiteDatabase.upsertIntoDatabase(
        tableName: String,
        identity: String,
        valuesModifier: ContentValues
    ) {
        // When the insert is ignored and returns -1, the rows matching `identity` are updated with
        // the same values.
        if (insert(tableName, CONFLICT_IGNORE, valuesModifier) == -1L) {
            this.update(
                tableName,
                CONFLICT_REPLACE,
                valuesModifier,
                identity,
                null
            )
        }
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // The column must exist before `initializeColumnValues` writes to it.
        addColumnToTable(database)
        initializeColumnValues(database)
    }
}
