package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.ftv.testemetry.CheckpointType

/**
 * Enumeration of the checkpoints emitted by the [RecommendationRowLayoutContainer]
 *
 * Checkpoints written into the agent follow the naming convention:
 *     KPI_${Class that emitted the KPI}_${Brief description of checkpoint}
 *
 * RecommendationRow checkpoints:
 *   KPI_RecommendationRowLayoutContainer_onRowCompositionComplete
 *   KPI_RecommendationRowLayoutContainer_onRowCompositionStarted
 *   KPI_RecommendationRowLayoutContainer_onCurrentlySelectedGuidePillChanged
 */
enum class RecommendationRowCheckpoint : CheckpointType {
    /**
     * Recorded when the RecommendationRow composition completes
     */
    KPI_RecommendationRowLayoutContainer_onRowCompositionComplete,

    /**
     * Recorded when the RecommendationRow composition starts
     */
    KPI_RecommendationRowLayoutContainer_onRowCompositionStarted,

    /**
     * Recorded when the currently selected guide pill changes
     */
    KPI_RecommendationRowLayoutContainer_onCurrentlySelectedGuidePillChanged
}
