package com.amazon.tv.livetv.metrics

/**
 * Metadata required for publishing metrics. This data is used for every event.
 */
data class MinervaData @JvmOverloads constructor(
        val groupId: String,
        val schemaId: String,
        val name: String,
        val params: Map<String, String> = emptyMap()
)
