package com.amazon.tv.livetv.core.models

/** Represents a row of station tiles.
 *
 * @property title The title of the row.
 * @property stations The list of station tiles in the row.
 */
data class TileRowData(
    val title: String,
    val stations: List<StationTile>,
) {

}
