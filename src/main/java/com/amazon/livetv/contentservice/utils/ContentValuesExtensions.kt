package com.amazon.livetv.contentservice.utils

import android.content.ContentValues

/**
 * Utility function to calculate sum size of entries in contentValues.
 * Unfortunately the size this takes a size approximation and might not translate to actual
 * size when moved into the DB.
 */
fun ContentValues?.sizeInBytes(): Int {
    // A null receiver counts as zero bytes.
    if (this == null) {
        return 0
    }

    // Charsets.UTF_16 writes a two-byte byte order mark, so "ab" counts as 6 bytes, not 4.
    return this.valueSet().map { valueEntry ->
        when (val value = valueEntry.value) {
            // Booleans are single bytes, e.g. the size of a byte
            is Byte, is Boolean -> 1
            is Short -> Short.SIZE_BYTES
            is Int, is Float -> Int.SIZE_BYTES
            is Long, is Double -> Long.SIZE_BYTES
            // Strings are UTF-16 on Android and NDK so 2 bytes per char
            is String -> value.toByteArray(Charsets.UTF_16).count()
            is ByteArray -> value.count()
            // Any other types we don't track
            else -> 0
        }
    }.sum()
}
