package com.amazon.tv.livetv.metrics.model

/**
 * Minerva schema id of a metric schema.
 */
data class SchemaId(val id: String)
