/*
 * Describes one program's guide entry: its airing interval as start and end Instants, artwork
 * URLs, descriptions, genres, rating, and show, season and episode identifiers.
 */
package com.amazon.livetv.livedeviceservice.model

import java.time.Instant

/**
 * The generated equals and hashCode compare the attributes and genres arrays by reference, not by
 * contents.
 */
data class Program(
    val programId: String?,
    val startTime: Instant,
    val endTime: Instant,
    val attributes: Array<String>,
    val backgroundUrl: String,
    val widescreenUrl: String,
    val longDescription: String?,
    val shortDescription: String?,
    val genres: Array<String>,
    val title: String?,
    val subtitle: String?,
    val tvRating: String?,
    val releaseDate: String?,
    val releaseYear: String?,
    val typeId: String?,
    val showId: String,
    val seasonId: String?,
    val seasonNumber: String?,
    val episodeNumber: String?,
    val isEndTimeExtendible: Boolean,
)
