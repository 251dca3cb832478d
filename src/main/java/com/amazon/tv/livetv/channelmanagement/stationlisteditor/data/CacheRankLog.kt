package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs the start of a new cache rank operation.
 */
internal object CacheRankLog : () -> String {
    /**
     * The trailing newline leaves a blank line after this entry in the log.
     */
    override fun invoke(): String = "cache(rank)\n"
}
