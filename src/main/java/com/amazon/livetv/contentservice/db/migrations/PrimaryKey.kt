/*
 * Holds a table's primary key columns and auto-generate flag, read from schema JSON by Jackson.
 */
package com.amazon.livetv.contentservice.db.migrations

import com.fasterxml.jackson.annotation.JsonProperty

data class PrimaryKey constructor(
        @JsonProperty("columnNames") val columnNames: List<String>,
        @JsonProperty("autoGenerate") val autoGenerate: Boolean
)
