/*
 * One program airing's display, timing and launch data for ambient items.
 */
package com.amazon.livetv.contentservice.ambient

/**
 * Nullable fields go into content items as null; a null deepLinkUri selects the player intent.
 */
data class AmbientProgramAiring(
    val title: String,
    val tifId: Long,
    val programImageUri: String?,
    val backgroundProgramImageUri: String?,
    val stationLogoUri: String?,
    val providerLogoUri: String?,
    val stationName: String?,
    val providerName: String?,
    val startTime: Long,
    val endTime: Long,
    val deepLinkUri: String?,
    val isLive: Boolean,
    val isNew: Boolean,
)
