/*
 * One index of a Room schema entity; Entity fills in the table name in createSql to rebuild the
 * index after a table is replaced.
 */
package com.amazon.livetv.contentservice.db.migrations

import com.fasterxml.jackson.annotation.JsonProperty

data class Index(
    @JsonProperty("name") val name: String,
    @JsonProperty("unique") val unique: Boolean,
    @JsonProperty("columnNames") val columnNames: List<String>,
    @JsonProperty("createSql") val createSql: String,
)
