/*
 * Loads exported Room schema JSON from the app's assets and adds database extensions that run the
 * SQL an Entity produces for each kind of table change. Migrations read the schema for their
 * target version, then pass each entity to one of these extensions.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.db.GordonDatabase
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.UUID

val SQLITE_SYSTEM_TABLES = listOf(
    "android_metadata",
    "sqlite_sequence",
    "room_master_table",
)

/**
 * Appends a random UUID with dashes turned into underscores, so for example station gets 32 hex
 * digits and four underscores added after one more underscore.
 */
internal fun generateSafeTemporalTableName(currentTable: String) = "${currentTable}_${UUID.randomUUID().toString().replace('-', '_')}"

fun getGordonSchema(context: Context, version: Int): RoomDatabaseSchema {
    // The asset path uses the database class's canonical name as a folder, followed by the version
    // number and .json.
    val stream = context.assets.open("${GordonDatabase::class.java.canonicalName}/$version.json")
    val root = ObjectMapper().readValue(stream, RoomDatabaseSchema::class.java)
    stream.close()
    return root
}

fun currentGordonSchema(context: Context): RoomDatabaseSchema = getGordonSchema(context, 74)

/**
 * Statements run in list order, and a statement that throws stops the ones after it.
 */
fun SupportSQLiteDatabase.executeSqlStatements(sqlStatements: List<String>) {
    sqlStatements.forEach(::execSQL)
}

fun SupportSQLiteDatabase.enforceSchemaForEntity(entity: Entity) = executeSqlStatements(entity.enforceSchemaStatements())

fun SupportSQLiteDatabase.enforceSchemaForEntityWithoutDataLoss(entity: Entity) =
        executeSqlStatements(entity.enforceSchemaWithoutDataLossStatements())

fun SupportSQLiteDatabase.addPrimaryKey(entity: Entity) = executeSqlStatements(entity.migrateWithNewPrimaryKeyStatements())

fun SupportSQLiteDatabase.enforceNonNullablePrimaryKey(entity: Entity) =
        executeSqlStatements(entity.migrateDroppingNullValuedPrimaryKeysStatements())
