/*
 * Builds a Room migration for any start and end version that makes the database match the current
 * schema. The schema is loaded once, on first use, and both steps read it. The migration first
 * rebuilds each table the schema defines, keeping rows only for tables in the listed set. It then
 * drops every table that sqlite_master lists but the schema does not define, leaving SQLite system
 * tables alone.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DowngradeMigrationFactory(context: Context) {

    /**
     * Lazy, so the schema is read only when a migration first runs, not when the factory is built.
     */
    private val schema: RoomDatabaseSchema by lazy { currentGordonSchema(context) }

    fun createMigration(startVersion: Int, endVersion: Int): Migration {
        return object : Migration(startVersion, endVersion) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Schema tables are rebuilt first; the trim step then removes only what the schema
                // does not define.
                softResetDatabase(database)
                trimDatabaseToMatchSchema(database)
            }
        }
    }

    // Tables whose existing data is kept when their schema is enforced on downgrade.
    companion object {
        private val TABLES_TO_DOWNGRADE_WITHOUT_DATA_LOSS = listOf(
            "preview_program", "user_stations", "station", "program", "event", "schedulebucket",
            "station_external_id_map", "recorded_programs", "scheduled_recording", "provider",
            "user_providers", "channel_extension", "user_rank", "preview_program", "card_refresh_record",
            "programdetailbucket", "provider_group", "provider_group", "station_sync_status",
            "published_alexa_capabilities",
        )
    }

    internal fun softResetDatabase(database: SupportSQLiteDatabase) {
        val currentSchemaTables = schema.database.entities
        currentSchemaTables.forEach { entity ->
            val tableName = entity.tableName
            // Listed names take the row-keeping path; every other schema table goes through
            // enforceSchemaForEntity.
            if (tableName in TABLES_TO_DOWNGRADE_WITHOUT_DATA_LOSS) {
                database.enforceSchemaForEntityWithoutDataLoss(entity)
            } else {
                database.enforceSchemaForEntity(entity)
            }
        }
    }

    internal fun trimDatabaseToMatchSchema(database: SupportSQLiteDatabase) {
        val allSerializedTables = getAllSerializedTables(database)
        // A table such as old_cache, absent from the schema and not a system table, becomes "DROP
        // TABLE old_cache"; schema tables are never in this list.
        database.executeSqlStatements(allSerializedTables
            .filterUnwantedTables()
            .asDropTableStatements())
    }

    private fun List<String>.asDropTableStatements(): List<String> {
        // There is no IF EXISTS and the name is not quoted, so each name must be an existing,
        // plain identifier.
        return map { tableName -> "DROP TABLE $tableName" }
    }

    private fun List<String>.filterUnwantedTables(): List<String> {
        return asSequence()
            .filterNot { containsEntityByTableName(schema.database.entities, it) }
            .filterNot {
                it in SQLITE_SYSTEM_TABLES
            }
            .toList()
    }

    private fun containsEntityByTableName(list: List<Entity>, tableName: String): Boolean {
        return list.any { tableName == it.tableName }
    }

    private fun getAllSerializedTables(database: SupportSQLiteDatabase): List<String> {
        val tables = mutableListOf<String>()
        // Only rows of type 'table' are read, so indices and views are never dropped directly;
        // column 0 is the name.
        database.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { cursor ->
            while (cursor.moveToNext()) {
                val string = cursor.getString(0)
                tables.add(string)
            }
        }
        return tables
    }
}
