/*
 * Upgrades from version 67 to 68 by loading the version 68 schema from assets and sorting its
 * entities by table name into three groups. Tables named in the first list run the Entity
 * statements that add a primary key. Tables named in the second list run the statements that drop
 * null-valued keys. Every other entity is left untouched. The placeholder table from the 66 to 67
 * step is dropped before any entity work.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class RoomCompliantMigration67To68(context: Context) : Migration(67, 68) {

    /**
     * Loaded on first use from the asset for endVersion, which is 68; a missing or unparsable
     * asset makes migrate throw.
     */
    val schema: RoomDatabaseSchema by lazy { getGordonSchema(context, endVersion) }

    private enum class EntityGroup {
        MISSING_PRIMARY_KEY,
        NULLABLE_PRIMARY_KEY,
        ROOM_COMPLIANT
    }

    /**
     * A name in both lists lands in MISSING_PRIMARY_KEY because that list is checked first; a
     * listed table absent from the schema is never touched.
     */
    private fun entitiesByGroup(): Map<EntityGroup, List<Entity>> = schema.database.entities.groupBy { entity ->
        when (entity.tableName) {
            in TABLES_WITHOUT_PRIMARY_KEY -> EntityGroup.MISSING_PRIMARY_KEY
            in TABLES_WITH_NULLABLE_PRIMARY_KEY -> EntityGroup.NULLABLE_PRIMARY_KEY
            else -> EntityGroup.ROOM_COMPLIANT
        }
    }

    private fun migrateEntitiesWithNullablePrimaryKey(database: SupportSQLiteDatabase, entities: List<Entity>) {
        entities.forEach { entity ->
            database.enforceNonNullablePrimaryKey(entity)
        }
    }

    private fun migrateEntitiesWithMissingPrimaryKey(database: SupportSQLiteDatabase, entities: List<Entity>) {
        entities.forEach { entity ->
            database.addPrimaryKey(entity)
        }
    }

    private fun migrateEntitiesAccordingToGroup(entityGroup: EntityGroup, entities: List<Entity>, database: SupportSQLiteDatabase) {
        when (entityGroup) {
            EntityGroup.MISSING_PRIMARY_KEY -> migrateEntitiesWithMissingPrimaryKey(database, entities)
            EntityGroup.NULLABLE_PRIMARY_KEY -> migrateEntitiesWithNullablePrimaryKey(database, entities)
            EntityGroup.ROOM_COMPLIANT -> {/*noop*/ }
        }
    }

    private fun dropDummyTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                """
                    |DROP TABLE IF EXISTS dummy_entity;
                """.trimMargin())
    }

    /**
     * IF EXISTS lets the drop succeed even when dummy_entity was never created.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        dropDummyTable(database)

        // groupBy keeps first-seen order, so groups run in the order their first entity appears in
        // the schema, not in enum order.
        entitiesByGroup().forEach { (entityGroup, entities) ->
            migrateEntitiesAccordingToGroup(entityGroup, entities, database)
        }
    }

    companion object {
        private val TABLES_WITHOUT_PRIMARY_KEY = listOf(
                "card_refresh_record",
                "device_stations",
                "scheduled_recording",
                "station_external_id_map",
                "user_providers",
                "user_rank",
                "user_stations",
                "provider_group_membership"
        )

        private val TABLES_WITH_NULLABLE_PRIMARY_KEY = listOf(
                "preview_program",
                "channel_extension",
                "event",
                "programdetailbucket",
                "provider_group",
                "schedulebucket",
                "station"
        )
    }
}
