package com.amazon.tv.livetv.core.models

/** Information about a TV station.
 *
 * @constructor Creates a StationInfo with the given parameters.
 * @property stationId The ID of the station.
 * @property displayName The display name of the station.
 * @property displayNumber The display number of the station.
 * @property logoUrl The URL of the station's logo.
 * @property attributes The attributes of the station.
 * @property programs The programs broadcasted by the station.
 * @property contentId The ID of the content associated with the station.
 */
data class StationInfo(
    val stationId: String,
    val displayName: String?,
    val displayNumber: String?,
    val logoUrl: String?,
    val attributes: List<String?>?,
    val programs: List<ProgramInfo>,
    val contentId: String?,
) {

    /** Checks if the station is marked as a favorite.
     *
     * @return True if the station is marked as a favorite, false otherwise.
     */
    val isFavorite: Boolean
        get() = attributes?.contains("favorite") ?: false

    /** Checks if the station is locked.
     *
     * @return True if the station is locked, false otherwise.
     */
    val isLocked: Boolean
        get() = attributes?.contains("locked") ?: false

    /** Checks if the station is encrypted.
     *
     * @return True if the station is encrypted, false otherwise.
     */
    val isEncrypted: Boolean
        get() = attributes?.contains("encrypted") ?: false
}
