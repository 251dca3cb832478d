/*
 * Room entity recording the input ids a provider has published as alexa capabilities, one row per
 * providerId.
 */
package com.amazon.livetv.contentservice.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.amazon.livetv.contentservice.model.InputId

/**
 * Model for currently published alexa capabilities for a provider.
 */
@Entity(
    tableName = "publishedAlexaCapability",
    primaryKeys = ["providerId"]
)
/**
 * Room stores inputIds only through a Set<InputId> type converter such as InputIdSetConverter,
 * which writes comma-joined text.
 */
data class PublishedAlexaCapability(
    @ColumnInfo(name = "providerId")
    val providerId: String,
    @ColumnInfo(name = "inputIds")
    val inputIds: Set<InputId>
)
