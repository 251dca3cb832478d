/*
 * Formats a log line, built only when asked for, reporting that a queued refresh event was given
 * its own new refresh job.
 */
package com.amazon.tv.livetv.guide.recommendationrow

internal class QueuedJobLaunchedLogMessage(
    private val container: RecommendationRowLayoutContainer,
    private val refreshEvent: RecommendationsRefreshEvent,
    private val launchedJob: RecommendationRowLayoutContainer.Companion.RecommendationsRefreshJob
) : () -> String {
    override fun invoke(): String {
        // The container's refreshJob is read when the message is built, not when this object is
        // created; its event and id print as null if no job is set.
        return "[${container.refreshJob?.event}::${container.refreshJob?.id}] " +
            "Launched new refresh job for queued event $refreshEvent with ID [${launchedJob.id}]."
    }
}
