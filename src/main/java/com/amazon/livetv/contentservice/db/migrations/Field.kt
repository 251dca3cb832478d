/*
 * One column of a Room schema entity as Jackson reads it; Entity joins columnName values to build
 * its copy statements.
 */
package com.amazon.livetv.contentservice.db.migrations

import com.fasterxml.jackson.annotation.JsonProperty

data class Field(
    @JsonProperty("fieldPath") val fieldPath: String,
    @JsonProperty("columnName") val columnName: String,
    @JsonProperty("affinity") val affinity: String,
    @JsonProperty("notNull") val notNull: Boolean,
    @JsonProperty("defaultValue") val defaultValue: String?,
)
