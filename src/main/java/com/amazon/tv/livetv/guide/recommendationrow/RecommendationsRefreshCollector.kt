/*
 * Collects each list of station tiles emitted by a recommendations flow into the container's tile
 * row state, but only while the pill this collector was built for is still the container's
 * selected pill. Each emission checks that the scope is still active and logs the count, tagged
 * with the refresh event and job id. It then replaces the tile row data and clamps the old
 * selected index into the new list before passing it to updateSelectedIndex.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.core.models.StationTile
import com.amazon.tv.livetv.core.models.TileRowData
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.utils.logInfo

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendationsRefreshCollector(
  private val scope: CoroutineScope,
  private val currentPill: GuidePill,
  private val container: RecommendationRowLayoutContainer,
  private val refreshEvent: RecommendationsRefreshEvent,
  private val jobId: UUID,
) : FlowCollector<List<StationTile>> {
  override suspend fun emit(value: List<StationTile>) {
    // Throws CancellationException once the scope is cancelled, so a cancelled refresh writes
    // nothing to the container.
    scope.ensureActive()
    logInfo {
      "[$refreshEvent::$jobId] Refresh event {$refreshEvent} received new " +
        "recommendations for $currentPill: got ${value.size} " +
        "new recommendations from adapter"
    }
    if (currentPill == container.currentlySelectedPill) {
      if (currentPill is GuideFilter.Provider) {
        // Provider rows are titled with the operator name when one is known
        container._tileRowData.value =
          TileRowData(
            title =
              container.operatorNameDataSource.getOperatorName(currentPill.inputId)
                ?: container.toRecommendationsRowTitle(currentPill),
            stations = value,
          )
        val previousIndex = container._selectedIndexState.value as Int
        // Example: old index 7 with 3 new tiles gives 2; with 0 tiles the upper bound is raised to
        // 0, so the index becomes 0.
        val desiredIndex =
          previousIndex.coerceIn(0, (value.size - 1).coerceAtLeast(0))

        container.updateSelectedIndex(index = desiredIndex)
      } else {
        container._tileRowData.value =
          TileRowData(
            title = container.toRecommendationsRowTitle(currentPill),
            stations = value,
          )
        val previousIndex = container._selectedIndexState.value as Int
        val desiredIndex =
          previousIndex.coerceIn(0, (value.size - 1).coerceAtLeast(0))

        container.updateSelectedIndex(index = desiredIndex)
      }
    } else {
      logInfo { "Skipped updating UI because of pill mismatch." }
    }
  }
}
