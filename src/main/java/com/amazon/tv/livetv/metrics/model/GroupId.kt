package com.amazon.tv.livetv.metrics.model

/**
 * Minerva group id of a metric schema.
 */
data class GroupId(val id: String)
