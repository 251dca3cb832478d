/*
 * Telemetry checkpoint identifiers for GuideActivity lifecycle stages and for the removal of its
 * loading-dots view.
 */
package com.amazon.tv.livetv.guide

import com.amazon.ftv.testemetry.CheckpointType

enum class GuideActivityCheckpoint : CheckpointType {
    KPI_GuideActivity_onCreate,
    KPI_GuideActivity_onStart,
    KPI_GuideActivity_onResume,
    KPI_GuideActivity_removeLoadingDotsView;
}
