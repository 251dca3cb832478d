/*
 * Builds, only when asked for, the log line recorded when a recommendations refresh begins, naming
 * the event that triggered it.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class RefreshRecommendationsLogMessage(private val refreshEvent: RecommendationsRefreshEvent) : () -> String {
    override fun invoke(): String {
        return "Entering refreshRecommendations for refresh event $refreshEvent"
    }
}
