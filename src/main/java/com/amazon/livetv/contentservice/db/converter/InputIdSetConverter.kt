package com.amazon.livetv.contentservice.db.converter

import androidx.room.TypeConverter
import com.amazon.livetv.contentservice.model.InputId

/**
 * Type converter for a set of input ids.
 */
class InputIdSetConverter {
    @TypeConverter
    fun fromSet(value: Set<InputId>?): String? {
        // Ids are joined with commas, so no id may contain a comma.
        return value?.joinToString(separator = ",") { inputId -> inputId.value }
    }

    @TypeConverter
    fun toSet(value: String?): Set<InputId>? {
        // Splits on every comma, mirroring fromSet; the empty string of an empty set gives no id.
        return value?.split(",")?.filter { it.isNotEmpty() }?.map { input -> InputId(input) }?.toSet()
    }
}
