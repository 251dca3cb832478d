/*
 * Holds one station entry in two shapes that share the same identity fields: a CSV line with a
 * rank and favorite, hidden, deleted and locked flags, and a TXT line with a rank only.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

/**
 * The fields are open so each data subclass can override them, which lets callers read them
 * without checking the subtype.
 */
sealed class StationLineData(
    open val stationDisplayName: String,
    open val originalNetworkId: String,
    open val tsId: Long,
    open val serviceId: String
) {
    data class CsvLine(
        val userRank: Int,
        override val stationDisplayName: String,
        override val originalNetworkId: String,
        override val tsId: Long,
        override val serviceId: String,
        val isFavorite: Boolean,
        val isHidden: Boolean,
        val isDeleted: Boolean,
        val isLocked: Boolean
    ) : StationLineData(stationDisplayName, originalNetworkId, tsId, serviceId)

    data class TxtLine(
        val userRank: Int,
        override val stationDisplayName: String,
        override val originalNetworkId: String,
        override val tsId: Long,
        override val serviceId: String
    ) : StationLineData(stationDisplayName, originalNetworkId, tsId, serviceId)
}
