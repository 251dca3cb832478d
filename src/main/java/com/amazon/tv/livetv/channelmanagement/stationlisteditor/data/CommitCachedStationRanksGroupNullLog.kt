package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs when a commit is requested but the station group is null.
 */
internal object CommitCachedStationRanksGroupNullLog : () -> String {
    /**
     * A fixed message, logged in place of a commit when no group exists.
     */
    override fun invoke(): String = "commitCachedStationRanks() - Station Group is null"
}
