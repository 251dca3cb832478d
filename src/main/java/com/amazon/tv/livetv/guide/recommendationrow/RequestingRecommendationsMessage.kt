/*
 * Supplies log text, tagged with the refresh event and job id, reporting that new recommendations
 * were requested from the adapter for the given pill.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.models.GuidePill

import java.util.UUID

internal class RequestingRecommendationsMessage(
  private val refreshEvent: RecommendationsRefreshEvent,
  private val jobId: UUID,
  private val currentPill: GuidePill,
) : () -> String {
  override fun invoke(): String =
    "[$refreshEvent::$jobId] Refresh event {$refreshEvent} " +
      "requested new recommendations from adapter for $currentPill..."
}
