@file:JvmName("StationIdKt")

package com.amazon.livetv.contentservice.station

/**
 * Take the card identifier and produce the station id, or null if it can't be parsed.
 * Plain numeric represents a TIF station id card and "uid-" followed by a number
 * represents a unique only ID.
 */
fun fromCardId(cardId: String): StationId? {
    // Any parse failure, such as "uid-abc" or "", yields null instead of throwing.
    return runCatching {
        if (cardId.startsWith("uid-")) {
            // Drops the four-character prefix, so "uid-42" gives 42.
            UniqueStationId(cardId.substring(4).toLong())
        } else {
            TifStationId(cardId.toLong())
        }
    }.getOrNull()
}
