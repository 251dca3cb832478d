/*
 * Formats a log line saying a queued refresh event was dropped after the previous job ended early.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class QueuedJobSkippedLogMessage(
    private val container: RecommendationRowLayoutContainer,
    private val refreshEvent: RecommendationsRefreshEvent
) : () -> String {
    override fun invoke(): String {
        // refreshJob is read when the message is built, and its fields print as null when no job
        // is set.
        return "Previous refresh job with id [${container.refreshJob?.event}::${container.refreshJob?.id}] " +
            "was cancelled or failed. Not launching job for queued event $refreshEvent."
    }
}
