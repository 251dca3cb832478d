package com.amazon.tv.livetv.guide.stationlist.v1.data.repository

import com.amazon.ftv.testemetry.CheckpointType

/**
 * An enum checkpoints used in Guide Repository
 */
enum class GuideRepositoryCheckpoint : CheckpointType {
    /**
     * Only checkpoint here; it times the station list callback.
     */
    KPI_GuideRepository_GetStationListCallback
}
