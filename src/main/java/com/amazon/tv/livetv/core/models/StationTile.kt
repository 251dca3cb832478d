package com.amazon.tv.livetv.core.models

/** Represents a station tile.
 *
 * @property stationId The ID of the station.
 * @property displayName The display name of the station.
 * @property contentDescription The description of the station's content.
 * @property contentId The ID of the station's content.
 * @property backgroundImageUrl The URL of the station's background image.
 * @property currentProgramStartTime The start time of the current program.
 * @property currentProgramEndTime The end time of the current program.
 * @property isFavorite Whether the station is marked as a favorite.
 */
data class StationTile(
    val stationId: String,
    val displayName: String,
    val contentDescription: String,
    val backgroundImageUrl: String,
    val currentProgramStartTime: RawTimeValue,
    val currentProgramEndTime: RawTimeValue,
    val contentId: String,
    val isFavorite: Boolean,
) {

}
