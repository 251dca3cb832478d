/*
 * Supplies log text, tagged with the refresh event and job id, reporting that this refresh
 * completed for the given pill's tile row.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.models.GuidePill

import java.util.UUID

internal class RefreshCompletedMessage(
  private val refreshEvent: RecommendationsRefreshEvent,
  private val jobId: UUID,
  private val currentPill: GuidePill,
) : () -> String {
  override fun invoke(): String =
    "[$refreshEvent::$jobId] Refresh event {$refreshEvent} " +
      "completed for $currentPill tile row."
}
