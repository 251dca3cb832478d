/*
 * Supplies log text, tagged with the refresh event and job id, giving the delay in milliseconds
 * before recommendations are refreshed.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import java.util.UUID

internal class RefreshWaitingMessage(
  private val refreshEvent: RecommendationsRefreshEvent,
  private val jobId: UUID,
  private val delayMillis: Long,
) : () -> String {
  override fun invoke(): String =
    "[$refreshEvent::$jobId] Waiting ${delayMillis}ms before refreshing " +
      "recommendations for refresh event {$refreshEvent}..."
}
