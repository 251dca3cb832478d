/*
 * Supplies log text, tagged with the refresh event and job id, reporting that a recommendations
 * refresh is under way.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import java.util.UUID

internal class RefreshingMessage(
  private val refreshEvent: RecommendationsRefreshEvent,
  private val jobId: UUID,
) : () -> String {
  override fun invoke(): String =
    "[$refreshEvent::$jobId] Refreshing recommendations for refresh event {$refreshEvent}"
}
