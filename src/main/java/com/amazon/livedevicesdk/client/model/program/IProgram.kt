/*
 * Declares the read-only view of one program: start and end instants, identifiers, descriptive
 * text, artwork URLs, rating and episode fields. Program implements it over an interprocess model.
 */
package com.amazon.livedevicesdk.client.model.program

import java.time.Instant

interface IProgram {
    val startTime : Instant
    val endTime : Instant
    val programId : String
    val attributes : Array<String>
    val backgroundUrl : String
    val widescreenUrl : String
    val longDescription : String
    val genres : Array<String>
    val title : String
    val subtitle: String
    val tvRating: String
    val releaseDate: String
    val releaseYear: String

    val typeId: String
    val showId: String
    val seasonId: String
    val seasonNumber: String
    val episodeNumber: String
    val isEndTimeExtendible: Boolean

    val shortDescription : String
}
