/*
 * Preview program record in which each of its seventeen fields may be null; the fields match
 * TifPreviewProgram's in name and order, but none is required here.
 */
package com.amazon.livetv.contentservice.liveevent.model

data class RawTifPreviewProgram(
    val id: Long?,
    val channelId: Long?,
    val type: Int?,
    val live: Int?,
    val title: String?,
    val shortDescription: String?,
    val startTimeUtcMillis: Long?,
    val endTimeUtcMillis: Long?,
    val posterArtUri: String?,
    val logoUri: String?,
    val intentUri: String?,
    val previewVideoUri: String?,
    val contentRating: String?,
    val internalProviderData: List<Byte>?,
    val interactionCount: Int?,
    val releaseDate: String?,
    val weight: Int?
)
