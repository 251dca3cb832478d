/*
 * Room entity for the channel_extensions table, one row per id, holding a channel's package name
 * and input id plus optional external id, genre, attribute and group id.
 */
package com.amazon.livetv.contentservice.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Defines the Channel extension entity.
 */
@Entity(
    tableName = "channel_extensions",
    indices = [
        Index("id"),
        Index(value = ["package_name", "input_id"], unique = true),
        Index("group_id"),
        Index("external_id_type"),
    ],
)
/**
 * The unique index means no two rows may share the same package_name and input_id pair; group_id
 * and external_id_type lookups are indexed.
 */
data class ChannelExtension(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "input_id") val inputId: String,
    @ColumnInfo(name = "external_id_type") val externalIdType: String?,
    @ColumnInfo(name = "external_id_value") val externalIdValue: String?,
    @ColumnInfo(name = "genre") val genre: String?,
    @ColumnInfo(name = "attribute") val attribute: String?,
    @ColumnInfo(name = "group_id") val groupId: String?,
)
