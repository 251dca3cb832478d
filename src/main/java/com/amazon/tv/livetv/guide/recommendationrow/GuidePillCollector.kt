/*
 * Turns each guide pill a flow emits into a selection-changed call on the row container.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.models.GuidePill
import kotlinx.coroutines.flow.FlowCollector

class GuidePillCollector(
    private val container: RecommendationRowLayoutContainer
) : FlowCollector<GuidePill> {
    override suspend fun emit(value: GuidePill) {
        // The pill itself is not passed on; the container only learns that the selection changed.
        container.onCurrentlySelectedGuidePillChanged()
    }
}
