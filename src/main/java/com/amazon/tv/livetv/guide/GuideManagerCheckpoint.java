package com.amazon.tv.livetv.guide;

import com.amazon.ftv.testemetry.CheckpointType;

/**
 * Checkpoint types for metrics on display guide
 */
enum GuideManagerCheckpoint implements CheckpointType {
    /**
     * The only checkpoint this type defines.
     */
    KPI_GuideManager_displayGuide
}
