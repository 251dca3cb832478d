/*
 * Fixes the four orders a station list can be sorted by.
 */
package com.amazon.livetv.livedeviceservice.model

enum class StationSortOrder {
    ALPHABETICAL,
    NUMBER,
    RANK,
    NONE;

    companion object {
        fun fromString(sortOrder: String?): StationSortOrder {
            // Matching ignores case, so "Rank" yields RANK, while null or unknown text yields
            // NONE.
            return when(sortOrder?.lowercase()) {
                "alphabetical" -> ALPHABETICAL
                "number" -> NUMBER
                "rank" -> RANK
                else -> NONE
            }
        }
    }
}
