/*
 * Checkpoint names for the mini details tune and video-available KPIs.
 */
package com.amazon.tv.livetv.guide.minidetails

import com.amazon.ftv.testemetry.CheckpointType

enum class MiniDetailsContainerCheckpoint : CheckpointType {
    KPI_MiniDetails_tunePlayback,
    KPI_MiniDetails_onVideoAvailable
}
