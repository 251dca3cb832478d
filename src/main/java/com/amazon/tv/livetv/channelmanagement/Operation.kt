/*
 * Kinds of preference update whose names label recorded duration metrics.
 */
package com.amazon.tv.livetv.channelmanagement

internal enum class Operation {
    GENERAL_SQL_UPDATE,
    OPTIMIZED_SQL_UPDATE_TAGS_AND_RANKS,
    OPTIMIZED_SQL_RERANK,
    REGISTRIES_UPDATE,
}
