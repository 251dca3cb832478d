package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs the start of a commit of all cached station ranks.
 */
internal object CommitCachedStationRanksLog : () -> String {
    /**
     * A fixed message; the object has no state, so one instance serves all calls.
     */
    override fun invoke(): String = "commitCachedStationRanks()"
}
