/*
 * Jackson-bound model of a Room schema export, with version, identity hash and entities typed.
 * Views and setup queries are kept as raw JSON trees.
 */
package com.amazon.livetv.contentservice.db.migrations

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class Database(
    @JsonProperty("version")
    val version: Int,
    @JsonProperty("identityHash")
    val identityHash: String,
    @JsonProperty("entities")
    val entities: List<Entity>,
    @JsonProperty("views")
    val views: JsonNode,
    @JsonProperty("setupQueries")
    val setupQueries: JsonNode
)
