package com.amazon.tv.livetv.metrics.model

/**
 * Minerva custom key of a metric schema.
 */
data class CustomKey(val name: String)
