/*
 * Immutable set of storage size figures plus a raw description.
 */
package com.amazon.tv.livetv.storage

data class BasicStorageStats(
    val codeSize: Long,
    val dataSize: Long,
    val externalTotalSize: Long,
    val totalSize: Long,
    val cacheSize: Long,
    val rawStatsDesc: String
)
