/*
 * Top-level shape of an exported Room schema JSON, built by Jackson through the annotated
 * constructor.
 */
package com.amazon.livetv.contentservice.db.migrations

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RoomDatabaseSchema @JsonCreator constructor(
    @JsonProperty("formatVersion") val formatVersion: Int,
    @JsonProperty("database") val database: Database
)
